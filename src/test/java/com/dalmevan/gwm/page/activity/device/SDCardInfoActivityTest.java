/*
 * Drives SDCardInfoActivity under Robolectric against a StandInCamera that each test takes from
 * Wait.camera() and that close() stops. open() builds the activity and hands it back only once the
 * free-space text is filled, so every assertion reads loaded values. The first test formats
 * through the confirm dialog and checks the new space and the camera's command log. The second
 * leaves the card unusable and checks that the format click ends at a toast.
 */
package com.dalmevan.gwm.page.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;


import com.corelink.widget.utils.DialogUtil;
import com.dalmevan.gwm.R;
import com.dalmevan.gwm.Wait;
import com.dalmevan.gwm.camera.StandInCamera;
import com.ntk.nvtkit.NVTKitModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The card's state and free space, and formatting it. */
@RunWith(RobolectricTestRunner.class)
public class SDCardInfoActivityTest {
    private StandInCamera camera;
    private ActivityController<SDCardInfoActivity> controller;

    @Before
    public void startCamera() throws Exception {
        camera = Wait.camera();
    }

    @After
    public void close() {
        // controller is only set by open(), so each test must call open() before it ends.
        // isRecAble is a static, and it is reset here so that a value one test sets does not reach
        // the next.
        controller.destroy();
        camera.stop();
        NVTKitModel.isRecAble = false;
    }

    private SDCardInfoActivity open() {
        controller = Robolectric.buildActivity(SDCardInfoActivity.class).setup();
        SDCardInfoActivity activity = controller.get();
        // The assertion fails if the space text is still empty after 3000 ms, so callers never see
        // the screen before the camera's reply.
        assertTrue(Wait.until(() -> activity.sdCardSpaceTv.getText().length() > 0, 3000));
        return activity;
    }

    @Test
    public void showsStateAndSpaceAndFormatsTheCard() {
        NVTKitModel.isRecAble = true; // as the Device tab's card check leaves it for a usable card
        SDCardInfoActivity activity = open();
        assertEquals(activity.getString(R.string.inserted), activity.sdCardStateTv.getText().toString());
        // 1.5 GB is the text the activity makes from the camera's default free space.
        assertEquals("1.5 GB", activity.sdCardSpaceTv.getText().toString());

        Wait.click(activity, R.id.fl_card_format);
        View dialog = DialogUtil.mDialog.getContentView();
        assertEquals(activity.getString(R.string.check_format_sd_card), ((TextView) dialog.findViewWithTag("content")).getText().toString());
        // 524288000 bytes is 500 × 1024 × 1024, so the reloaded space reads 500 MB. It is set
        // before btn2 so that the reading taken after the format returns it.
        camera.setFreeSpace(524288000L);
        dialog.findViewWithTag("btn2").performClick();
        assertTrue(Wait.until(() -> activity.sdCardSpaceTv.getText().toString().equals("500 MB")
                && camera.commands().contains("3033"), 3000));
        assertTrue(camera.commands().contains("3010"));

        // no space reply after a format: the old text stays and the format still ends
        camera.refuse("3017");
        Wait.click(activity, R.id.fl_card_format);
        DialogUtil.mDialog.getContentView().findViewWithTag("btn2").performClick();
        assertTrue(Wait.until(() -> camera.commands().stream().filter("3033"::equals).count() == 2
                && DialogUtil.mLoadingDialog == null, 3000));
        assertEquals("500 MB", activity.sdCardSpaceTv.getText().toString());
    }

    @Test
    public void anUnusableCardIsNotFormatted() {
        // A card status of 0 is shown as removed, and with it the format click goes no further
        // than the fail toast.
        camera.setCardStatus("0");
        // 512 bytes is half of 1024, hence 0.5 KB.
        camera.setFreeSpace(512);
        SDCardInfoActivity activity = open();
        assertEquals(activity.getString(R.string.removed), activity.sdCardStateTv.getText().toString());
        assertEquals("0.5 KB", activity.sdCardSpaceTv.getText().toString());

        Wait.click(activity, R.id.fl_card_format);
        assertEquals(activity.getString(R.string.format_sd_card_fail), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(camera.commands().contains("3010"));
    }
}

/*
 * Drives MainActivity through Robolectric. On a first start with no stored disclaimer flag, it
 * checks the three tabs and the disclaimer dialog, then checks that agreeing stores
 * HAS_CHECK_DISCLAIMER and keeps the activity open. It also checks that disagreeing finishes the
 * activity without storing the flag, and that a start with the flag already set shows no dialog.
 * The test instance subscribes to the MAIN_ACTIVITY_RESUME tag itself to count those events, so it
 * must be registered before the activity is built.
 */
package com.dalmevan.gwm.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.dalmevan.gwm.R;
import com.dalmevan.gwm.Wait;
import com.dalmevan.gwm.util.GWMSpKeys;
import com.novatek.tools.util.sp.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

/** The start, three tabs, the disclaimer, MAIN_ACTIVITY_RESUME. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Only the first test registers, so only that test fills this list; it expects exactly one
     * message from a single setup().
     */
    private final List<String> resumes = new ArrayList<>();

    /**
     * Reached only while this instance is registered, which is from the register call in the first
     * test until its unregister.
     */
    @Subscriber(tag = "MAIN_ACTIVITY_RESUME")
    private void onMainActivityResume(String msg) {
        resumes.add(msg);
    }

    @Test
    public void firstStartShowsTabsAndDisclaimerAndAgreeStoresTheFlag() {
        // Registered before the activity is built so that the message sent during setup() is
        // caught.
        EventBus.getDefault().register(this);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Runs the posted main-looper work so that the tabs and the dialog are in place before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, activity.tabLayout.getTabCount());
        assertEquals(activity.getString(R.string.device), activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.folder), activity.tabLayout.getTabAt(1).getText().toString());
        assertEquals(activity.getString(R.string.mine), activity.tabLayout.getTabAt(2).getText().toString());
        assertEquals(1, resumes.size());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains(activity.getString(R.string.agree_title)));
        // btn2 is the agree button. Wait.click idles the main looper after the tap, so the dialog
        // is closed and the flag is stored before the asserts.
        Wait.click(dialog.findViewById(R.id.btn2));

        assertFalse(dialog.isShowing());
        assertTrue(SpUtil.getBoolean(GWMSpKeys.HAS_CHECK_DISCLAIMER, false));
        assertFalse(activity.isFinishing());
        // Unregistered before the test ends, so a message posted later under this tag no longer
        // reaches this instance.
        EventBus.getDefault().unregister(this);
        controller.destroy();
    }

    @Test
    public void disagreeClosesTheAppAndAnAgreedStartShowsNoDisclaimer() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = first.get();
        // btn1 is the disagree button. Finishing and the still unset flag can be checked right
        // after the tap, with no looper run.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(SpUtil.getBoolean(GWMSpKeys.HAS_CHECK_DISCLAIMER, false));
        first.destroy();

        // Clears the dialogs recorded by the first start, so the null check below sees only what
        // the second start shows.
        ShadowDialog.reset();
        SpUtil.putBoolean(GWMSpKeys.HAS_CHECK_DISCLAIMER, true);
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        second.destroy();
    }
}

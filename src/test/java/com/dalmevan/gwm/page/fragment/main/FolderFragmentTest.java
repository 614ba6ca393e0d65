/*
 * Drives the Folder tab of MainActivity against a StandInCamera and checks which message a tap on
 * its device-files entry gives in each state: not connected, a card error, a camera that is
 * recording, and then the illegal-device dialog. startApp starts the camera, stores
 * check_disclaimer and grants NEARBY_WIFI_DEVICES, and only then builds the activity. stopApp
 * stops the camera, the activity and the socket heartbeat after each test. connect sends a
 * connectivity broadcast and waits until the card state has been read. NVTKitModel.isRecAble is
 * static, so each test sets it before it taps.
 */
package com.dalmevan.gwm.page.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.corelink.widget.utils.DialogUtil;
import com.dalmevan.gwm.R;
import com.dalmevan.gwm.Wait;
import com.dalmevan.gwm.camera.StandInCamera;
import com.dalmevan.gwm.page.activity.MainActivity;
import com.novatek.tools.util.sp.SpUtil;
import com.ntk.nvtkit.NVTKitModel;
import com.ntk.util.SocketHBModel;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** The Folder tab's checks before the device files (connection, card, busy, legal device). */
@RunWith(RobolectricTestRunner.class)
public class FolderFragmentTest {

    private StandInCamera camera;
    private ActivityController<MainActivity> main;
    private FolderFragment folder;

    @Before
    public void startApp() throws Exception {
        camera = Wait.camera();
        SpUtil.putBoolean("check_disclaimer", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.NEARBY_WIFI_DEVICES);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Index 1 of the fragment manager's list is taken as the Folder tab, so this depends on
        // the order in which MainActivity adds its fragments; the cast fails if that order
        // changes.
        folder = (FolderFragment) main.get().getSupportFragmentManager().getFragments().get(1);
    }

    @After
    public void stopApp() {
        camera.stop();
        main.pause().stop().destroy();
        SocketHBModel.stopSocketHB();
    }

    /** Connects as the app does and waits until the card state has been read. */
    private void connect() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // StandInCamera answers 3024 with its card status. The wait also needs the loading dialog
        // gone, for up to 6000 ms, so the card state is settled before any tap.
        assertTrue(Wait.until(() -> camera.commands().contains("3024") && DialogUtil.mLoadingDialog == null, 6000));
    }

    private void assertDeviceFilesToast(int message) {
        // Resets first so that the comparison sees only a toast from this click; if no toast is
        // shown, the latest text differs from the message and the assertion fails.
        ShadowToast.reset();
        folder.deviceLl.performClick();
        Wait.idle(20);
        assertEquals(folder.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceFilesNeedACameraAndAGoodCard() {
        NVTKitModel.isRecAble = true;
        // Before connect, the tap is expected to report that no device is connected.
        assertDeviceFilesToast(R.string.device_not_connect);
        // 3025 falls in the 3024..3029 card-error range that setCardStatus lists, so once
        // connected the tap reports an SD card error.
        camera.setCardStatus("3025");
        connect();
        assertDeviceFilesToast(R.string.sd_card_error);
    }

    @Test
    public void deviceFilesWaitForABusyCameraThenMeetTheLegalDeviceCheck() {
        NVTKitModel.isRecAble = false;
        connect();
        // Back on the main screen, the app turns the camera to movie mode and starts recording: busy.
        main.pause().resume();
        assertTrue(Wait.until(camera::isRecording, 3000));
        // While the camera records, the tap gives the wait-for-device message.
        assertDeviceFilesToast(R.string.wait_device_free);

        // The second tap is made only once the loading dialog has closed.
        assertTrue(Wait.until(() -> DialogUtil.mLoadingDialog == null, 5000));
        folder.deviceLl.performClick();
        // StandInCamera answers every 5688 legal-device query with 0, so this tap ends in the
        // illegal-device dialog.
        assertTrue(Wait.until(() -> DialogUtil.mDialog != null, 3000));
        TextView content = DialogUtil.mDialog.getContentView().findViewWithTag("content");
        assertEquals(folder.getString(R.string.illegal_device_hint), content.getText().toString());
        // After the refusal, no activity was started and copy support (8042) was never queried.
        // The entry stays enabled for another tap.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertFalse(camera.commands().contains("8042"));
        assertTrue(folder.deviceLl.isEnabled());
    }
}

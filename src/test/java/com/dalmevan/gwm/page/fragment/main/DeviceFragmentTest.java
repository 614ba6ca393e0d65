/*
 * Starts MainActivity with the camera from Wait.camera and checks the first fragment,
 * DeviceFragment, as the connection comes and goes. Tests trigger connecting with a connectivity
 * broadcast or through the activity lifecycle. They then wait on the tab's texts, the commands the
 * camera received and DialogUtil's static dialog fields. NVTKitModel.isRecAble and the
 * SocketHBModel heartbeat are static, so setup clears the first and teardown stops the second
 * before the next test. The last test calls the private checkDeviceStatus by reflection to move
 * the recording flag through several card answers.
 */
package com.dalmevan.gwm.page.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** The Device tab follows the camera connection; Preview meets the legal-device check. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {

    private StandInCamera camera;
    private ActivityController<MainActivity> main;
    private DeviceFragment device;

    @Before
    public void startApp() throws Exception {
        camera = Wait.camera();
        // The disclaimer flag is stored before MainActivity starts.
        SpUtil.putBoolean("check_disclaimer", true);
        wifiPermission(true);
        // isRecAble is static and is cleared here, so the connect sequence has to set it again.
        NVTKitModel.isRecAble = false;
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The Device tab is expected to be the first fragment the activity adds.
        device = (DeviceFragment) main.get().getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void stopApp() {
        camera.stop();
        main.pause().stop().destroy();
        // The heartbeat is stopped through a static call, so it cannot keep running into the next
        // test.
        SocketHBModel.stopSocketHB();
    }

    private void wifiPermission(boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.NEARBY_WIFI_DEVICES);
        else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.NEARBY_WIFI_DEVICES);
    }

    private String shown(TextView view) {
        return view.getText().toString();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private long count(String cmd) {
        // Counts exact matches in the camera's command log, so a command sent twice counts twice.
        return camera.commands().stream().filter(cmd::equals).count();
    }

    /** Waits until the tab shows the camera and the connect sequence has read the card (its n-th time). */
    private void connected(int n) {
        String name = device.getString(R.string.connect_device_name) + camera.ssid();
        // Requiring at least n reads lets one check follow the second and third connect in the
        // same test. The loading dialog must also be gone.
        assertTrue(Wait.until(() -> shown(device.deviceNameTv).equals(name) && count("3024") >= n && DialogUtil.mLoadingDialog == null, 6000));
        assertEquals(device.getString(R.string.preview), shown(device.btnTv));
    }

    private boolean notConnected() {
        return shown(device.btnTv).equals(device.getString(R.string.to_connect_device));
    }

    @Test
    public void connectsFollowsTheCameraAndPausesTheHeartbeatInTheBackground() throws Exception {
        // A user who refuses the Wi-Fi permission: the name comes from the camera.
        String day = today();
        wifiPermission(false);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Wait.until(() -> DialogUtil.mDialog != null, 3000));
        assertEquals(device.getString(R.string.request_location_permission_hint), shown(DialogUtil.mDialog.getContentView().findViewWithTag("content")));
        // btn1 makes the activity request the permission, and the result is delivered here by hand
        // as denied.
        DialogUtil.mDialog.getContentView().findViewWithTag("btn1").performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main.get()).getLastRequestedPermission();
        main.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(device.getString(R.string.get_permission_fail), ShadowToast.getTextOfLatestToast());
        connected(1);
        // The permission is granted again for the rest of the test.
        wifiPermission(true);
        assertTrue(camera.date().equals(day) || camera.date().equals(today()));
        assertTrue(camera.time().matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("", camera.kept("8567"));
        assertEquals("", camera.kept("8568"));
        assertTrue(NVTKitModel.isRecAble);

        // Home: auto-record starts and the heartbeat pauses.
        main.pause().stop();
        // After stop, recording must start within 3 s.
        assertTrue(Wait.until(camera::isRecording, 3000));
        long beats = count("3016");
        // 2.1 s passing with no new heartbeat command shows that the heartbeat is paused.
        Wait.idle(2100);
        assertEquals(beats, count("3016"));

        // Back: the connection is checked again and the heartbeat runs; it notices the camera stop.
        main.start().resume();
        connected(2);
        // The port is kept so the camera can restart on the same one later.
        int port = camera.port();
        camera.stop();
        assertTrue(Wait.until(this::notConnected, 8000));
        assertEquals(device.getString(R.string.device_not_connect), shown(device.deviceNameTv));

        // A try while the camera is away leaves the link usable for the next one.
        device.tryToConnectBtnTv.performClick();
        // A failed try ends with the button enabled again and the trying text hidden.
        assertTrue(Wait.until(() -> device.tryToConnectBtnTv.isEnabled() && device.tryConnectTv.getVisibility() == View.GONE, 5000));
        assertEquals(device.getString(R.string.device_not_connect), shown(device.deviceNameTv));
        camera.start(port);
        device.tryToConnectBtnTv.performClick();
        connected(3);
    }

    @Test
    public void previewIsRefusedForAnIllegalDevice() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        connected(1);
        // On an illegal device preview shows a hint dialog instead of starting an activity, and
        // the button stays enabled.
        device.btnTv.performClick();
        assertTrue(Wait.until(() -> DialogUtil.mDialog != null && DialogUtil.mDialog.isShowing(), 3000));
        TextView content = DialogUtil.mDialog.getContentView().findViewWithTag("content");
        assertEquals(device.getString(R.string.illegal_device_hint), shown(content));
        assertTrue(camera.commands().containsAll(Arrays.asList("5688", "8568")));
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertTrue(device.btnTv.isEnabled());
        Wait.dialogButton("btn1");
        // btn1 closes the dialog and clears the static field.
        assertNull(DialogUtil.mDialog);
    }

    /** checkDeviceStatus: card "1" allows recording, the error codes forbid it, others and no answer keep it. */
    @Test
    public void cardStatusDecidesWhetherTheCameraCanRecord() throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        connected(1);
        Method check = DeviceFragment.class.getDeclaredMethod("checkDeviceStatus", boolean.class);
        check.setAccessible(true);
        // Each pair is a card status and the expected flag. "7" is tried once after true and once
        // after false, which shows it keeps the flag, while "3027" clears it and "1" sets it.
        String[][] cases = {{"7", "true"}, {"3027", "false"}, {"7", "false"}, {"1", "true"}};
        for (String[] c : cases) {
            camera.setCardStatus(c[0]);
            check.invoke(device, false);
            // c[0] is the assertion message, so a failure names the status.
            assertEquals(c[0], Boolean.parseBoolean(c[1]), NVTKitModel.isRecAble);
        }
        camera.refuse("3016"); // a heartbeat answered with an error: bad command
        check.invoke(device, false);
        // After an error answer the check must still close its loading dialog.
        assertTrue(Wait.until(() -> DialogUtil.mLoadingDialog == null, 2000));
        camera.stop();
        // With the camera stopped there is no answer, so the flag keeps its true from the "1" case
        // and no recording starts.
        check.invoke(device, false);
        assertTrue(NVTKitModel.isRecAble);
        assertFalse(camera.isRecording());
    }
}

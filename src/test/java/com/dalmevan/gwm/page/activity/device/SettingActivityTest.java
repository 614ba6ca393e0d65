/*
 * Exercises SettingActivity and SettingDetailActivity under Robolectric against a StandInCamera
 * that open() starts and close() stops. Before the screen is built, open() clears the
 * GWMProfileItem menu and creates a new item. It then waits for the firmware version and for the
 * loading dialog to go, so each test starts with the camera's values loaded. The tests click rows,
 * dialogs and toggles and check the result both on screen and in the camera's stored menu values,
 * command log and save count. close() also puts back the Wi-Fi listener and network cache that
 * NVTKitModel keeps statically between tests.
 */
package com.dalmevan.gwm.page.activity.device;

import static com.dalmevan.gwm.Wait.click;
import static com.dalmevan.gwm.Wait.dialogButton;
import static com.dalmevan.gwm.Wait.sheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.corelink.widget.utils.DialogUtil;
import com.dalmevan.gwm.R;
import com.dalmevan.gwm.Wait;
import com.dalmevan.gwm.camera.StandInCamera;
import com.dalmevan.gwm.util.GWMProfileItem;
import com.ntk.map.NvtMapKit;
import com.ntk.nvtkit.NVTKitModel;
import com.ntk.util.ProfileArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The settings screen and the setting detail screen against the stand-in camera,
 * started directly (the legal-device check keeps the preview, the usual way in, closed).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private StandInCamera camera;
    private ActivityController<SettingActivity> controller;
    /**
     * withNoCapabilityReplyTheSettingsStillLoad replaces both this and controller, so close()
     * always acts on the latest screen.
     */
    private SettingActivity activity;

    @Before
    public void open() throws Exception {
        camera = Wait.camera();
        // The static menu is cleared before the new item is made, so the screen does not read a
        // menu left over from an earlier test.
        GWMProfileItem.clearMenu();
        new GWMProfileItem(); // what the preview does before it opens Settings
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        activity = controller.get();
        // 5000 ms covers the whole first load. The version text must match the camera's, and no
        // loading dialog may remain.
        assertTrue(Wait.until(() -> activity.fwVersionTv.getText().toString().equals("STANDIN-CAM-1.0")
                && DialogUtil.mLoadingDialog == null, 5000));
    }

    @After
    public void close() {
        // Some tests destroy the controller themselves, and the isDestroyed check keeps it from
        // being destroyed twice.
        if (!activity.isDestroyed()) controller.destroy();
        NVTKitModel.removeWifiEventListener();
        // 300 is the value networkCacheTakesDigitsOnlyAndMapTypeIsStored expects before it changes
        // the cache, so it is restored here for every test.
        NVTKitModel.setNetwork_cache(300);
        camera.stop();
    }

    /**
     * A request counts as finished once DialogUtil.mLoadingDialog is null again. Tests wait on
     * this before the next click so that two requests never overlap.
     */
    private boolean done() {
        return DialogUtil.mLoadingDialog == null;
    }

    @Test
    public void showsTheCameraValuesTogglesThemAndSavesOnLeaving() {
        // reading the Wi-Fi name asks for the permission first; granted, the camera's SSID shows
        View hint = DialogUtil.mDialog.getContentView();
        assertEquals(activity.getString(R.string.request_location_permission_hint),
                ((TextView) hint.findViewWithTag("content")).getText().toString());
        hint.findViewWithTag("btn1").performClick();
        // Robolectric records the permission request but does not answer it, so the grant is
        // passed to onRequestPermissionsResult by hand.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.NEARBY_WIFI_DEVICES, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Wait.until(() -> activity.ssidPasswordTv.getText().length() > 0, 3000));
        assertEquals("1920x1080P30", activity.recordSizeTv.getText().toString());
        assertEquals("1MIN", activity.cyclicRecordTv.getText().toString());
        assertEquals("MEDIUM", activity.gSensorTv.getText().toString());
        assertEquals("24H", activity.guardTimeTv.getText().toString());
        assertEquals("LOW", activity.lowBatteryProtectionTv.getText().toString());
        assertEquals("UTC+8", activity.timezoneTv.getText().toString());
        assertEquals(View.VISIBLE, activity.timezoneFl.getVisibility());
        assertEquals(View.VISIBLE, activity.tvFormatFl.getVisibility());
        assertEquals("DVR01", activity.ssidNameTv.getText().toString());
        assertEquals("********", activity.ssidPasswordTv.getText().toString());
        assertEquals("GOOGLE MAP", activity.mapChooseTv.getText().toString());
        // toggles[i] and codes[i] pair each switch with the menu code the camera stores for it.
        // Both arrays must keep the same length and order.
        int[] toggles = {R.id.iv_motion_detect, R.id.iv_record_audio, R.id.iv_wdr, R.id.iv_voice,
                R.id.iv_voice_broadcast, R.id.iv_time_display, R.id.iv_hdr, R.id.iv_fatigue_driving_warning};
        String[] codes = {"2006", "2007", "2004", "8033", "8038", "2008", "8031", "8032"};
        for (int i = 0; i < toggles.length; i++) {
            View icon = activity.findViewById(toggles[i]);
            boolean on = icon.isSelected();
            // Each round starts from whatever the icon shows and requires the camera to agree,
            // with selected as 1 and unselected as 0. After the click both must flip: an
            // unselected icon with 0 becomes a selected icon with 1.
            assertEquals(codes[i], on ? "1" : "0", camera.menuValue(codes[i]));
            click(activity, toggles[i]);
            // done() is part of the wait so that the next toggle is not clicked while this one's
            // request is still open.
            assertTrue(codes[i], Wait.until(() -> icon.isSelected() != on && done(), 3000));
            assertEquals(codes[i], on ? "0" : "1", camera.menuValue(codes[i]));
        }

        // Auto record is checked right after the click with no wait, and it is read from the SET
        // preferences with a default of true. A false there can only come from the activity's own
        // write.
        assertTrue(activity.autoRecordIv.isSelected());
        click(activity, R.id.iv_auto_record);
        assertFalse(activity.autoRecordIv.isSelected());
        assertFalse(activity.getSharedPreferences("SET", Activity.MODE_PRIVATE).getBoolean("autoRecord", true));

        // Leaving the screen must cause exactly one save on the camera, however many toggles
        // changed before it.
        controller.destroy();
        assertEquals(1, camera.saves());
    }

    @Test
    public void anOptionRowOpensTheDetailWherePickingSendsTheValue() {
        click(activity, R.id.ll_cyclic_record);
        // Robolectric records the started activity without running it, so the detail screen is
        // built by hand from the recorded intent.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<SettingDetailActivity> detail = Robolectric.buildActivity(SettingDetailActivity.class, intent).setup();
        RecyclerView rows = detail.get().detailRv;
        // The cyclic record option has four rows. Row 1, the current 1MIN, carries the tick and
        // row 2 does not.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.iv_selected).getVisibility());
        assertFalse(rows.getChildAt(2).findViewById(R.id.iv_selected).isShown());

        rows.getChildAt(2).performClick();
        assertTrue(Wait.until(() -> detail.get().isFinishing(), 3000));
        // Picking row 2 stores 2 for code 2003 on the camera, and the detail finishes after the
        // success toast.
        assertEquals("2", camera.menuValue("2003"));
        assertEquals(activity.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        // The detail's result is handed back by hand because it was built apart from the settings
        // screen. With value 2 the row reads 3MIN.
        shadowOf(activity).receiveResult(intent, shadowOf(detail.get()).getResultCode(), shadowOf(detail.get()).getResultIntent());
        assertEquals("3MIN", activity.cyclicRecordTv.getText().toString());
        // a value the menu does not list has no label: the row keeps the one it has
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("key", "2003").putExtra("val", "9"));
        assertEquals("3MIN", activity.cyclicRecordTv.getText().toString());
        detail.destroy();

        // a value the camera refuses
        ProfileArrayList<String> labels = new ProfileArrayList<>(), values = new ProfileArrayList<>();
        labels.addAll(Arrays.asList("12H", "24H", "96H"));
        values.addAll(Arrays.asList("0", "1", "7"));
        ActivityController<SettingDetailActivity> refused = Robolectric.buildActivity(SettingDetailActivity.class,
                SettingDetailActivity.initIntent(activity, "GUARD_TIME", "t", labels, values, "24H")).setup();
        // Row 2 is 96H. The detail stays open after the fail toast, and the camera keeps 1 for
        // 3040.
        refused.get().detailRv.getChildAt(2).performClick();
        assertTrue(Wait.until(() -> activity.getString(R.string.fail).equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertFalse(refused.get().isFinishing());
        assertEquals("1", camera.menuValue("3040"));

        // the camera starts recording: the settings and the open detail close
        assertTrue(Wait.until(() -> camera.eventListeners() > 0, 3000));
        camera.pushEvent("1");
        assertTrue(Wait.until(() -> activity.isFinishing() && refused.get().isFinishing(), 3000));
        assertEquals(activity.getString(R.string.record_start), ShadowToast.getTextOfLatestToast());
        refused.destroy();
    }

    @Test
    public void ssidAndPasswordAreCheckedBeforeTheyAreSent() {
        // Each pair holds a value the check rejects, then one it accepts. rows and refusals match
        // it by position, SSID first, then password.
        String[][] cases = {{"my-cam", "Cam01"}, {"abc1234", "abc12345"}};
        int[] rows = {R.id.ll_ssid_name, R.id.ll_ssid_password};
        int[] refusals = {R.string.ssid_name_not_match, R.string.password_not_match};
        for (int i = 0; i < 2; i++) {
            click(activity, rows[i]);
            View dialog = DialogUtil.mDialog.getContentView();
            EditText edit = dialog.findViewById(R.id.edit_content);
            edit.setText(cases[i][0]);
            // The refusal shows as a toast while the dialog stays open, so the second try reuses
            // the same edit field and button.
            dialog.findViewById(R.id.btn2).performClick();
            assertEquals(activity.getString(refusals[i]), ShadowToast.getTextOfLatestToast());
            assertFalse(camera.commands().contains(i == 0 ? "3003" : "3004"));
            edit.setText(cases[i][1]);
            dialog.findViewById(R.id.btn2).performClick();
        }
        // The accepted name and password must reach the camera as its SSID and passphrase.
        assertTrue(Wait.until(() -> "Cam01".equals(camera.ssid()) && "abc12345".equals(camera.passphrase()), 3000));
        // the loading dialog stays 6 s after each request: let both go, so that no later test sees them
        assertTrue(Wait.until(() -> done(), 8000));
        Wait.idle(500);
    }

    @Test
    public void networkCacheTakesDigitsOnlyAndMapTypeIsStored() {
        click(activity, R.id.fl_network_cache);
        View dialog = DialogUtil.mDialog.getContentView();
        EditText edit = dialog.findViewWithTag("edit");
        edit.setText("30a");
        // 30a is rejected, and the cache stays at 300.
        dialog.findViewWithTag("btn2").performClick();
        assertEquals(300, NVTKitModel.getNetwork_cache());
        edit.setText("500");
        dialog.findViewWithTag("btn2").performClick();
        // 500 is accepted and shown with its unit.
        assertTrue(Wait.until(() -> activity.networkCacheTv.getText().toString().equals("500 ms"), 3000));

        click(activity, R.id.fl_map_choose);
        // Sheet option 1 is shown as BAIDU MAP, stored under MAP/type, and set in
        // NvtMapKit.MAP_TYPE, all as 1.
        sheet(1);
        assertEquals("BAIDU MAP", activity.mapChooseTv.getText().toString());
        assertEquals(1, activity.getSharedPreferences("MAP", Activity.MODE_PRIVATE).getInt("type", 0));
        assertEquals(1, NvtMapKit.MAP_TYPE);
    }

    @Test
    public void formatDvrResetsTheCameraAndCloses() {
        // WDR is switched on first so that the reset has something to undo: after the format the
        // camera holds 0 again.
        click(activity, R.id.iv_wdr);
        assertTrue(Wait.until(() -> "1".equals(camera.menuValue("2004")) && done(), 3000));
        click(activity, R.id.fl_format_dvr);
        dialogButton("btn2");
        assertTrue(Wait.until(() -> activity.isFinishing(), 3000));
        assertEquals("0", camera.menuValue("2004"));
        assertEquals(activity.getString(R.string.success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoCapabilityReplyTheSettingsStillLoad() {
        // The refusal is set before a second screen is built, so the first one, loaded with the
        // reply, is destroyed and replaced.
        camera.refuse("3023");
        controller.destroy();
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        activity = controller.get();
        assertTrue(Wait.until(() -> activity.fwVersionTv.getText().toString().equals("STANDIN-CAM-1.0") && done(), 5000));
        assertEquals("1MIN", activity.cyclicRecordTv.getText().toString());
        click(activity, R.id.ll_tv_format); // TV format is kept settable
        // The TV format row still opens the detail screen with no capability reply.
        assertEquals(SettingDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void autoTestEventsAct() {
        assertTrue(Wait.until(() -> camera.eventListeners() > 0, 3000));
        // After event 161&3 the G-sensor row must read HIGH and the camera must hold 3 for 2011.
        camera.pushEvent("161&3");
        assertTrue(Wait.until(() -> "HIGH".equals(activity.gSensorTv.getText().toString()) && done(), 3000));
        assertEquals("3", camera.menuValue("2011"));
        // Event 100&0 must then close the screen.
        camera.pushEvent("100&0");
        assertTrue(Wait.until(() -> activity.isFinishing(), 3000));
    }
}

package com.dalmevan.gwm.page.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import com.corelink.widget.utils.DialogUtil;
import com.dalmevan.gwm.R;
import com.dalmevan.gwm.Wait;
import com.dalmevan.gwm.camera.StandInCamera;
import com.dalmevan.gwm.util.GWMProfileItem;
import com.ntk.nvtkit.NVTKitModel;
import com.ntk.util.Util;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

/** The live preview, started directly (behind the legal-device check), against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    private StandInCamera cam;
    /**
     * Left null by a test that never builds the activity, and cleared by a test that destroys its
     * own, so stopAll tears down only a live controller.
     */
    private ActivityController<PreviewActivity> controller;
    private PreviewActivity a;

    @Before
    public void startCamera() throws Exception {
        cam = Wait.camera();
        GWMProfileItem.clearMenu(); // menus are read from this test's camera
    }

    @After
    public void stopAll() {
        // Takes the activity down through pause and stop before the camera stops, as leaving the
        // screen would.
        if (controller != null) controller.pause().stop().destroy();
        cam.stop();
    }

    /** Opens the preview and waits until the live view plays and the start-up work is done. */
    private void open(boolean recording) {
        controller = Robolectric.buildActivity(PreviewActivity.class).setup();
        a = controller.get();
        // Start-up counts as done only when all of these hold together: the live view plays,
        // recording matches what the test expects, the record control is enabled, the loading
        // dialog is gone, and exactly one event listener is connected to the camera.
        assertTrue(Wait.until(() -> a.mVideoView.isPlaying() && cam.isRecording() == recording
                && a.recordLL.isEnabled() && DialogUtil.mLoadingDialog == null && cam.eventListeners() == 1, 10000));
    }

    private String text(int id) {
        return a.getString(id);
    }

    private boolean toasted(int id) {
        // Polls for up to 5 s. ShadowToast keeps every toast shown until it is reset, so tests
        // reset it before expecting the same text again.
        return Wait.until(() -> ShadowToast.showedToast(text(id)), 5000);
    }

    /** Commands the camera received while the action ran, until the condition held. */
    private List<String> sent(View control, java.util.function.BooleanSupplier done) {
        // Log size taken before the tap, so the returned sublist holds only what this action sent.
        // For example, 12 entries before and 15 after returns entries 12 to 14.
        int from = cam.commands().size();
        control.performClick();
        assertTrue(Wait.until(done, 5000));
        List<String> all = cam.commands();
        return all.subList(from, all.size());
    }

    @Test
    public void recordStartsAndStopsOnTheCamera() {
        open(true); // auto-record is on by default
        assertEquals("rtsp://127.0.0.1/xxx.mov", a.mVideoView.getPath());
        assertEquals(View.GONE, a.defaultDisplayIv.getVisibility());
        assertTrue(a.recordIv.isSelected());
        assertEquals(text(R.string.on_recording), a.recordTv.getText().toString());
        // the status blinks and the time counts while recording
        assertTrue(Wait.until(() -> a.recordStatusIv.getVisibility() == View.INVISIBLE, 3000));
        assertTrue(Wait.until(() -> a.recordStatusIv.getVisibility() == View.VISIBLE, 3000));
        // A string comparison is enough for the fixed-width HH:MM:SS form: 00:00:01 or later means
        // at least one second was counted.
        assertTrue(Wait.until(() -> a.recordTimeTv.getText().toString().compareTo("00:00:01") >= 0, 4000));

        a.recordLL.performClick();
        // Also waits for the record control to be enabled again, so the stop has finished before
        // the toast and texts are checked.
        assertTrue(Wait.until(() -> !cam.isRecording() && a.recordLL.isEnabled(), 5000));
        assertTrue(toasted(R.string.record_stop));
        // Gives the remaining posted screen updates time to run before the icon and texts are
        // checked.
        Wait.idle(100);
        assertFalse(a.recordIv.isSelected());
        assertEquals(text(R.string.on_stop_recording), a.recordTv.getText().toString());
        assertEquals(View.GONE, a.recordStatusIv.getVisibility());
        assertEquals("00:17:53", a.recordTimeTv.getText().toString()); // the camera's max record time

        a.recordLL.performClick();
        assertTrue(Wait.until(() -> cam.isRecording() && a.recordLL.isEnabled(), 5000));
        assertTrue(toasted(R.string.record_start));
        // The fullscreen record icon follows the same recording state as the portrait one.
        assertTrue(a.recordFullscreenIv.isSelected());

        controller.pause().stop().destroy(); // leaving stops the player
        // Cleared so that stopAll does not tear the activity down a second time.
        controller = null;
        assertFalse(a.mVideoView.isPlaying());
    }

    @Test
    public void captureWhileRecordingUsesTheTriggerOtherwiseThePhotoMode() {
        open(true);
        List<String> sent = sent(a.captureLL, () -> ShadowToast.showedToast(text(R.string.take_picture_success)) && a.captureLL.isEnabled());
        // While recording, the capture's commands must include 2017 and 2018 and must include
        // neither 1001 nor 3001.
        assertTrue(sent.contains("2017") && sent.contains("2018"));
        assertFalse(sent.contains("1001") || sent.contains("3001"));

        a.recordLL.performClick();
        assertTrue(Wait.until(() -> !cam.isRecording() && a.recordLL.isEnabled(), 5000));
        ShadowToast.reset();
        sent = sent(a.captureFullscreenIv, () -> ShadowToast.showedToast(text(R.string.take_picture_success)) && a.captureLL.isEnabled());
        // When not recording, the fullscreen capture takes the other path: the first three
        // commands are 3001, 1001 and 3001, and the camera's mode ends at 1.
        assertEquals(List.of("3001", "1001", "3001"), sent.subList(0, 3));
        assertEquals(1, cam.mode());
        // Splitting the 3015 reply on JPG</NAME> and subtracting one counts the JPG entries; two
        // means each capture so far left one photo.
        assertEquals(2, Util.sendCmdAsync("3015", null, null).split("JPG</NAME>").length - 1);

        // a photo the camera refuses: no success toast, the controls come back
        cam.setCardStatus("2");
        ShadowToast.reset();
        // Done once a later 1001 appears after the first one in the whole log, which shows this
        // attempt reached that command.
        sent(a.captureLL, () -> cam.commands().lastIndexOf("1001") > cam.commands().indexOf("1001") && a.captureLL.isEnabled());
        Wait.idle(200);
        assertFalse(ShadowToast.showedToast(text(R.string.take_picture_success)));
        assertEquals(1, cam.mode()); // back in movie mode
        assertTrue(a.mVideoView.isPlaying());
    }

    @Test
    public void aCameraWithoutCardReplyOrRecordingStateStillShowsItsLiveView() {
        // The camera refuses these two commands, so start-up has to finish without their replies.
        cam.refuse("3024", "2016");
        NVTKitModel.isRecAble = true; // the card was usable at the last check
        controller = Robolectric.buildActivity(PreviewActivity.class).setup();
        a = controller.get();
        // Recording is not checked here, because the camera never answers with its recording
        // state.
        assertTrue(Wait.until(() -> a.mVideoView.isPlaying() && a.recordLL.isEnabled() && DialogUtil.mLoadingDialog == null, 10000));
        // With no card reply, the earlier value is kept and not reset.
        assertTrue(NVTKitModel.isRecAble);
    }

    @Test
    public void aSlowCameraDoesNotHoldTheScreenWhileItOpens() throws Exception {
        // takes requests and never answers them (until it is closed)
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            // Points the app at a socket that accepts connections but never replies. setup() must
            // still return within 10 s, so the requests do not hold the main thread.
            System.setProperty("gwm.device_ip", "127.0.0.1:" + silent.getLocalPort());
            long start = System.currentTimeMillis();
            controller = Robolectric.buildActivity(PreviewActivity.class).setup();
            assertTrue(System.currentTimeMillis() - start < 10000);
        }
    }

    @Test
    public void withTheCardUnusableRecordAndCaptureGiveSdCardError() {
        // With card status 0 auto-record cannot start, so open waits for a camera that is not
        // recording.
        cam.setCardStatus("0");
        open(false);
        assertEquals(text(R.string.removed), a.recordTimeTv.getText().toString());
        a.recordLL.performClick();
        assertTrue(toasted(R.string.sd_card_error));
        ShadowToast.reset();
        // A short looper run between the taps lets ButterKnife's debounce take the second tap.
        Wait.idle(50);
        a.captureLL.performClick();
        assertTrue(toasted(R.string.sd_card_error));
        assertFalse(cam.isRecording());
        // Both taps are refused before the camera is asked: no 2001 or 1001 appears anywhere in
        // the log.
        assertFalse(cam.commands().contains("2001") || cam.commands().contains("1001"));
    }

    @Test
    public void cameraSoundFullscreenAndSettings() {
        open(true);
        // settings are refused while recording
        a.settingLL.performClick();
        assertTrue(toasted(R.string.recording));
        // Nothing is started while recording.
        assertNull(shadowOf(a).getNextStartedActivity());

        // change camera steps through menu 3028's options
        a.changeCameraLl.performClick();
        // Each tap moves menu 3028 to its next option: from 0 to 1, then back to 0 on the
        // fullscreen button's tap.
        assertTrue(Wait.until(() -> "1".equals(cam.menuValue("3028")) && a.changeCameraLl.isEnabled(), 5000));
        assertTrue(toasted(R.string.success));
        a.changeCameraFullscreenIv.performClick();
        assertTrue(Wait.until(() -> "0".equals(cam.menuValue("3028")) && a.changeCameraLl.isEnabled(), 5000));

        // sound: the icons follow what the camera reports
        assertTrue(a.voiceToggleIv.isSelected());
        a.voiceToggleLl.performClick();
        assertTrue(Wait.until(() -> "0".equals(cam.menuValue("2007")) && a.voiceToggleLl.isEnabled(), 5000));
        assertFalse(a.voiceToggleIv.isSelected() || a.voiceToggleFullscreenIv.isSelected());

        // fullscreen, then back returns
        a.fullscreenToggleLL.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        // Robolectric does not rotate by itself; new qualifiers plus configurationChange play the
        // rotation that the requested orientation would cause.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.VISIBLE, a.fullscreenViewCl.getVisibility());
        assertTrue(Wait.until(() -> a.mVideoView.isPlaying() && a.fullscreenToggleLL.isEnabled(), 3000));
        // The video view is moved into the fullscreen frame and must be playing again there.
        assertEquals(a.playerFullscreenFl, a.mVideoView.getParent());
        a.playerFullscreenFl.performClick(); // a tap on the landscape player hides the tools
        assertEquals(View.GONE, a.toolBottomRl.getVisibility());
        Wait.idle(50);
        // In landscape, back asks for portrait instead of finishing the activity.
        a.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertFalse(a.isFinishing());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.GONE, a.fullscreenViewCl.getVisibility());
        assertEquals(a.playerNormalFl, a.mVideoView.getParent());
        assertTrue(Wait.until(() -> a.mVideoView.isPlaying(), 3000));

        // stopped: settings open
        a.recordLL.performClick();
        assertTrue(Wait.until(() -> !cam.isRecording() && a.recordLL.isEnabled(), 5000));
        a.settingLL.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());

        // a camera with one option: the refresh (event 1) reads it, and it cannot be changed
        cam.setOptions("3028", "FRONT");
        GWMProfileItem.clearMenu();
        int from = cam.commands().size();
        cam.pushEvent("1");
        // Waits for 3014 among the commands sent after the event, and for the change camera icon
        // to be disabled.
        assertTrue(Wait.until(() -> cam.commands().subList(from, cam.commands().size()).contains("3014")
                && !a.changeCameraIv.isEnabled(), 5000));
        ShadowToast.reset();
        a.changeCameraLl.performClick();
        // A tap on the row with the icon disabled gives the cannot change camera toast.
        assertTrue(toasted(R.string.cannot_change_camera));
    }

    @Test
    public void cameraEventsReachTheEventHandler() throws Exception {
        Util.sendCmd("2001", "1", null); // the camera already records: the preview shows it, no auto-record
        open(true);
        // 2001 appears once in the log, from the test's own call, so the app sent no record
        // command of its own.
        assertEquals(cam.commands().indexOf("2001"), cam.commands().lastIndexOf("2001"));
        assertTrue(a.recordIv.isSelected());
        String time = a.recordTimeTv.getText().toString(); // the camera's recorded seconds
        assertTrue(time.matches("00:00:\\d\\d") && time.compareTo("00:00:01") >= 0);

        cam.pushEvent("8");
        // Event 8 shows the lock logo in both layouts, and event 9 hides it again.
        assertTrue(Wait.until(() -> a.lockLogoIv.getVisibility() == View.VISIBLE
                && a.lockLogoFullscreenIv.getVisibility() == View.VISIBLE, 3000));
        cam.pushEvent("9");
        assertTrue(Wait.until(() -> a.lockLogoIv.getVisibility() == View.INVISIBLE, 3000));

        cam.pushEvent("5&0"); // the camera's record key
        assertTrue(Wait.until(() -> !cam.isRecording() && a.recordLL.isEnabled() && !a.recordIv.isSelected(), 5000));
        assertTrue(toasted(R.string.record_stop));

        cam.pushEvent("2&3"); // the camera's EV key
        // The value after & in the event, 3, becomes the value of menu 2005.
        assertTrue(Wait.until(() -> "3".equals(cam.menuValue("2005")), 3000));

        cam.pushEvent("6");
        // Event 6 gives the power-off toast.
        assertTrue(toasted(R.string.device_power_off));

        int from = cam.commands().size();
        cam.pushEvent("-7"); // card full: a dialog, and the status is read again
        assertTrue(Wait.until(() -> DialogUtil.mDialog != null && DialogUtil.mDialog.isShowing(), 3000));
        TextView content = DialogUtil.mDialog.getContentView().findViewWithTag("content");
        // The content view is found by its tag and must show the card full or error text.
        assertEquals(text(R.string.sd_card_full_or_error), content.getText().toString());
        Wait.dialogButton("btn1");
        // Closing the dialog with btn1 clears DialogUtil.mDialog.
        assertNull(DialogUtil.mDialog);
        // Only commands sent after the event count, so this 3014 comes from the card-full handling
        // and not from start-up.
        assertTrue(Wait.until(() -> cam.commands().subList(from, cam.commands().size()).contains("3014"), 5000));
    }
}

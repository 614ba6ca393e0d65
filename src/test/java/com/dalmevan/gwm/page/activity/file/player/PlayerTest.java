/*
 * Plays videos in the two player activities under Robolectric and checks play, pause, seeking, the
 * end of playback, fullscreen, moving to the next or previous file, and the file actions. Device
 * tests write copies of the /test.mp4 resource onto the camera's card and open
 * ExoVideoPlayerActivity with their URLs. Local tests append GPS records to that resource and open
 * VLCVideoPlayerActivity, whose map track and marker are compared with coordinates computed here.
 * Playback runs on loopers and threads, so every wait goes through until, which pumps the main
 * looper and whichever ExoPlayer its owner holds at that moment.
 */
package com.dalmevan.gwm.page.activity.file.player;

import static com.dalmevan.gwm.Wait.click;
import static com.dalmevan.gwm.Wait.dialogButton;
import static com.dalmevan.gwm.Wait.sheet;
import static com.dalmevan.gwm.util.MediaCodecThreadTest.gps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapsdkplatform.comapi.util.CoordTrans;
import com.corelink.widget.utils.DialogUtil;
import com.dalmevan.gwm.R;
import com.dalmevan.gwm.bean.FileData;
import com.dalmevan.gwm.Wait;
import com.dalmevan.gwm.camera.StandInCamera;
import com.dalmevan.gwm.page.activity.ChooseMapActivity;
import com.dalmevan.gwm.page.activity.VideoCutActivity;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.gms.maps.GoogleMap;
import com.novatek.map.utils.GPS;
import com.novatek.map.utils.GPSConverterUtils;
import com.novatek.tools.util.sp.SpUtil;
import com.ntk.util.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Device videos in ExoVideoPlayerActivity, local videos (and their GPS track) in VLCVideoPlayerActivity. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private StandInCamera camera;
    private File card;
    /**
     * Holds whichever player activity the test started, so that teardown can destroy it.
     */
    private ActivityController<? extends BaseVideoPlayerActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.destroy();
        if (camera != null) camera.stop();
    }

    /**
     * Reads a field by reflection, starting at the runtime class and walking up the superclasses,
     * so private fields declared in a base class are found. The most derived class that declares
     * the name wins, and NoSuchFieldException is rethrown only after Object itself has been
     * searched.
     */
    public static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c == Object.class) throw e;
            }
        }
    }

    /** Runs the main looper and the ExoPlayer held in owner.player in 10 ms steps until done. */
    public static boolean until(Object owner, BooleanSupplier done, long timeoutMs) throws Exception {
        // owner must declare or inherit a field named player, or field throws. The tests pass
        // either the activity or its mVideoView. The timeout is measured in wall-clock
        // milliseconds.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // The player is read again on every step because pausing the activity sets it to null
            // and resuming builds a new one with a new playback looper.
            ExoPlayer p = (ExoPlayer) field(owner, "player");
            // The playback looper is idled both before and after the 10 ms main-looper step, so
            // messages posted in either direction are handled within the same step.
            if (p != null) shadowOf(p.getPlaybackLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            p = (ExoPlayer) field(owner, "player");
            if (p != null) shadowOf(p.getPlaybackLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            // Returns false on timeout instead of throwing, and callers assert the result. One
            // call passes a condition that is never true, only to let 100 ms pass.
            if (done.getAsBoolean()) return true;
            // The 1 ms sleep lets real background threads make progress between steps.
            Thread.sleep(1);
        }
        return false;
    }

    /**
     * The output is the resource's bytes followed by each record in order. A call with no records
     * therefore yields an exact copy of /test.mp4. The directory is created when missing, and an
     * existing file is overwritten.
     */
    public static File video(File dir, String name, byte[]... gpsRecords) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = PlayerTest.class.getResourceAsStream("/test.mp4")) {
            out.writeBytes(in.readAllBytes());
        }
        for (byte[] r : gpsRecords) out.writeBytes(r);
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), out.toByteArray());
        return f;
    }

    /** A drag of the bar's thumb to progress, as the user does it. */
    static void drag(SeekBar bar, int progress) {
        // Setting the progress alone would look like a change made by the player. Calling
        // onProgressChanged with fromUser true and then onStopTrackingTouch is what the activity
        // treats as a user seek.
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        bar.setProgress(progress);
        l.onProgressChanged(bar, progress, true);
        l.onStopTrackingTouch(bar);
    }

    /** Files on the stand-in camera's card, listed as FileListActivity lists them; the first one plays. */
    private ExoVideoPlayerActivity deviceFiles(String... names) throws Exception {
        // Each name is written under the card's Movie folder and described with a card path and an
        // HTTP URL on the camera. The first file plays, and the whole list is passed for next and
        // previous.
        camera = Wait.camera();
        card = camera.folder();
        ArrayList<FileData> list = new ArrayList<>();
        for (String name : names) {
            video(new File(card, "Movie"), name);
            FileData f = new FileData();
            f.setName(name);
            f.setPath("A:\\Movie\\" + name);
            f.setUrl("http://" + camera.address() + "/Movie/" + name);
            list.add(f);
        }
        return start(ExoVideoPlayerActivity.class, ExoVideoPlayerActivity.initIntent(
                RuntimeEnvironment.getApplication(), list.get(0), "FILE_FROM_DEVICE", list, true));
    }

    private <T extends BaseVideoPlayerActivity> T start(Class<T> type, Intent intent) {
        controller = Robolectric.buildActivity(type, intent).setup();
        return type.cast(controller.get());
    }

    private void rotate(String qualifier) {
        // A "+land" or "+port" qualifier changes only the orientation, and configurationChange
        // delivers it to the activity as a rotation would.
        RuntimeEnvironment.setQualifiers(qualifier);
        controller.configurationChange();
    }

    @Test
    public void deviceVideoPlaysSeeksEndsAndMovesToTheNextFile() throws Exception {
        ExoVideoPlayerActivity a = deviceFiles("A.MP4", "B.MP4");
        assertTrue(until(a, () -> a.isPlaying(), 10000));
        assertEquals("00:03", a.totalTimeNormalTv.getText().toString());
        assertEquals(View.VISIBLE, a.progressNormalSeekBar.getVisibility());
        assertEquals(View.GONE, a.playIconIv.getVisibility());
        assertTrue(a.playNormalIv.isSelected());
        assertTrue(until(a, () -> "00:01".equals(a.currentTimeNormalTv.getText().toString()), 10000));
        // test.mp4 lasts 3 s, so the bar's progress is round(currentTime * 100 / 3000); at 1500 ms
        // that gives 50.
        assertEquals(Math.round(a.currentTime * 100f / 3000), a.progressNormalSeekBar.getProgress());

        click(a, R.id.iv_play_normal);
        assertTrue(until(a, () -> !a.isPlaying(), 1000));
        assertEquals(View.VISIBLE, a.playIconIv.getVisibility());
        assertFalse(a.playFullscreenIv.isSelected());
        // Dragging to 90 seeks to 90 % of 3000 ms, which is 2700 ms. It is shown as 00:02, because
        // the seconds are cut rather than rounded.
        drag(a.progressNormalSeekBar, 90);
        assertTrue(until(a, () -> a.getCurrentTime() == 2700, 2000));
        assertEquals("00:02", a.currentTimeNormalTv.getText().toString());

        click(a, R.id.iv_play_icon);
        // Playback runs to the end, where isPrepareFinish turns false and the bar reaches 100.
        assertTrue(until(a, () -> !a.isPrepareFinish && a.progressNormalSeekBar.getProgress() == 100, 5000));
        assertEquals("00:03", a.currentTimeFullscreenTv.getText().toString());
        assertEquals(View.VISIBLE, a.playIconIv.getVisibility());

        // The toggle only requests landscape; rotate then applies the configuration so the
        // fullscreen layout shows, and back pressed there does not finish the activity.
        click(a, R.id.iv_fullscreen_toggle);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        rotate("+land");
        assertEquals(View.VISIBLE, a.fullScreenRl.getVisibility());
        assertEquals(View.GONE, a.toolBarRl.getVisibility());
        a.onBackPressed();
        assertFalse(a.isFinishing());
        rotate("+port");
        assertEquals(View.GONE, a.fullScreenRl.getVisibility());

        // With only A and B, next from B and previous from A give the last-file and first-file
        // hints.
        click(a, R.id.iv_next_normal);
        assertEquals("B.MP4", a.nameNormalTv.getText().toString());
        assertTrue(until(a, () -> a.getCurrentTime() > 0, 10000));
        click(a, R.id.iv_next_fullscreen);
        assertEquals(a.getString(R.string.last_file_hint), ShadowToast.getTextOfLatestToast());
        click(a, R.id.iv_last_normal);
        assertEquals("A.MP4", a.nameFullscreenTv.getText().toString());
        click(a, R.id.iv_last_fullscreen);
        assertEquals(a.getString(R.string.first_file_hint), ShadowToast.getTextOfLatestToast());

        // To the background and back: the player is freed, then built again in playback mode.
        assertTrue(until(a, () -> a.isPlaying(), 10000));
        controller.pause();
        assertNull(field(a, "player"));
        controller.resume();
        assertTrue(until(a, () -> a.isPlaying(), 10000));
        assertEquals(2, camera.mode());
    }

    @Test
    public void deviceVideoDownloadsCopiesToTheCardAndIsDeleted() throws Exception {
        ExoVideoPlayerActivity a = deviceFiles("D.MP4");
        assertTrue(until(a, () -> a.isPlaying(), 10000));
        String success = a.getString(R.string.success);

        click(a, R.id.ll_second);
        sheet(0);
        dialogButton("btn2");
        assertTrue(until(a, () -> success.equals(ShadowToast.getTextOfLatestToast()), 10000));
        // With no records the card file is an exact copy of test.mp4, so the download must have
        // the same 27758 bytes. The download also stops playback.
        assertEquals(27758, new File(Util.local_movie_path, "D.MP4").length());
        assertFalse(a.isPlaying());

        // The reset keeps the download's success toast from satisfying the next wait.
        ShadowToast.reset();
        click(a, R.id.ll_second);
        // The second sheet option asks the camera to copy the file on its card, and the camera
        // records the URL it was given.
        sheet(1);
        dialogButton("btn2");
        assertTrue(until(a, () -> success.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(a.fileData.getUrl(), camera.lastCopy());

        // Delete: refused by the camera while the file is gone, done once it is back.
        File onCard = new File(card, "Movie/D.MP4");
        byte[] bytes = Files.readAllBytes(onCard.toPath());
        onCard.delete();
        click(a, R.id.ll_delete);
        dialogButton("btn2");
        assertTrue(until(a, () -> a.getString(R.string.fail).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(a.isFinishing());
        Files.write(onCard.toPath(), bytes);
        click(a, R.id.ll_delete);
        dialogButton("btn2");
        assertTrue(until(a, () -> a.isFinishing() && success.equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(onCard.exists());
    }

    private VLCVideoPlayerActivity localFiles(String mapChoice, File... files) throws Exception {
        // Local entries carry the absolute path as their URL and no card path. A null mapChoice
        // leaves the stored map choice unchanged, and the first file plays.
        Wait.forgetSharedFolders();
        if (mapChoice != null) SpUtil.putString("map_choice", mapChoice);
        ArrayList<FileData> list = new ArrayList<>();
        for (File file : files) {
            FileData f = new FileData();
            f.setName(file.getName());
            f.setUrl(file.getAbsolutePath());
            list.add(f);
        }
        return start(VLCVideoPlayerActivity.class, VLCVideoPlayerActivity.initIntent(
                RuntimeEnvironment.getApplication(), list.get(0), "FILE_FROM_LOCAL", list, false));
    }

    private static LatLng baidu(double lat, double lon) {
        // Expected points go through the same WGS-84 to Baidu conversion, so the asserts compare
        // against converted points.
        return CoordTrans.wgsToBaidu(new LatLng(lat, lon));
    }

    private static void assertAt(LatLng expected, LatLng actual) {
        assertEquals(expected.latitude, actual.latitude, 1e-9);
        assertEquals(expected.longitude, actual.longitude, 1e-9);
    }

    private static LatLng marker(BaseVideoPlayerActivity a) {
        List<Overlay> overlays = a.baiduMap.getOverlays();
        // The marker is taken to be the last overlay added, after the track polyline at index 0.
        return ((MarkerOptions) overlays.get(overlays.size() - 1).getOptions()).getPosition();
    }

    @Test
    public void localVideoPlaysWithItsGpsTrackOnTheMapTheChoiceScreenShowsWithNothingChosen() throws Exception {
        // Records are in degrees and minutes: 3130 gives 31 + 30/60 = 31.5, and 3130.5 gives 31 +
        // 30.5/60.
        File file = video(new File(Util.local_movie_path), "L.MP4", gps('N', 3130f, 'E', 12130f),
                gps('N', 3130.5f, 'E', 12130.5f), gps('N', 3131f, 'E', 12131f));
        ActivityController<ChooseMapActivity> choice = Robolectric.buildActivity(ChooseMapActivity.class).setup();
        assertEquals(View.VISIBLE, choice.get().findViewById(R.id.iv_baidu_map).getVisibility());
        choice.destroy();
        VLCVideoPlayerActivity a = localFiles(null, file);
        assertNull(a.googleMapView);
        Object viewer = field(a, "mVideoView");
        // The VLC player is pumped through mVideoView, which holds the player field. Both playback
        // and GPS loading must be finished before the map is read.
        assertTrue(until(viewer, () -> a.isPlaying() && !a.isLoadingGPSInfo, 10000));
        assertEquals("00:03", a.totalTimeFullscreenTv.getText().toString());
        assertEquals(View.GONE, a.playIconIv.getVisibility());
        assertNull(DialogUtil.mLoadingDialog);
        assertEquals(1f, a.gpsLl.getAlpha(), 0);
        assertEquals(View.VISIBLE, a.mapViewNormalFl.getVisibility());
        List<LatLng> track = ((PolylineOptions) a.baiduMap.getOverlays().get(0).getOptions()).getPoints();
        assertEquals(3, track.size());
        assertAt(baidu(31.5f, 121.5f), track.get(0));
        assertAt(baidu(31 + 30.5f / 60, 121 + 30.5f / 60), track.get(1));
        assertAt(baidu(31 + 31f / 60, 121 + 31f / 60), track.get(2));
        assertAt(track.get(0), marker(a));

        // With three points, 50 % progress puts the marker on point 1, and the end puts it on
        // point 2.
        assertTrue(until(viewer, () -> a.progressNormalSeekBar.getProgress() >= 50, 5000));
        assertAt(track.get(1), marker(a));
        click(a, R.id.iv_play_normal);
        assertTrue(until(viewer, () -> a.playIconIv.getVisibility() == View.VISIBLE, 1000));
        assertFalse(a.isPlaying());
        assertFalse(a.playNormalIv.isSelected());
        click(a, R.id.iv_play_fullscreen);
        assertTrue(until(viewer, () -> a.playNormalIv.isSelected(), 1000));
        assertTrue(until(viewer, () -> !a.isPrepareFinish, 5000));
        assertEquals(100, a.progressNormalSeekBar.getProgress());
        assertEquals("00:03", a.currentTimeNormalTv.getText().toString());
        assertEquals(View.VISIBLE, a.playIconIv.getVisibility());
        assertAt(track.get(2), marker(a));

        click(a, R.id.iv_fullscreen_toggle);
        rotate("+land");
        // Fullscreen moves the map view into the fullscreen frame. The back button requests
        // portrait, and the map returns to the normal frame.
        assertEquals(a.mapViewFullscreenFl, a.baiduMapView.getParent());
        click(a, R.id.iv_back_fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        rotate("+port");
        assertEquals(a.mapViewNormalFl, a.baiduMapView.getParent());
        assertEquals(View.VISIBLE, a.mapViewNormalFl.getVisibility());

        click(a, R.id.ll_share);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content://com.dalmevan.gwm.fileprovider/external_files/Movie/L.MP4", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        // For a local video the second action opens VideoCutActivity with the file path instead of
        // downloading.
        click(a, R.id.ll_second);
        Intent cut = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoCutActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), cut.getStringExtra("url"));
        // Local delete completes at once: the activity finishes and the file is gone without any
        // wait.
        click(a, R.id.ll_delete);
        dialogButton("btn2");
        assertTrue(a.isFinishing());
        assertFalse(file.exists());
        assertEquals(a.getString(R.string.success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void googleMapTrackAndAFileWithoutRecords() throws Exception {
        File dir = new File(Util.local_movie_path);
        File plain = video(dir, "P.MP4");
        // 'S' with 3345 gives -(33 + 45/60) = -33.75, and 'W' with 7030 gives -70.5.
        VLCVideoPlayerActivity a = localFiles("googleMap", video(dir, "G.MP4", gps('S', 3345f, 'W', 7030f),
                gps('N', 3130f, 'E', 12130f)), plain);
        Object viewer = field(a, "mVideoView");
        assertTrue(until(viewer, () -> a.isPlaying() && !a.isLoadingGPSInfo, 10000));
        GoogleMap map = a.mGoogleMap;
        List<com.google.android.gms.maps.model.LatLng> track = map.getPolylines().get(0).getPoints();
        // South and west turn negative; outside China the point stays as it is.
        assertEquals(-33.75, track.get(0).latitude, 1e-6);
        assertEquals(-70.5, track.get(0).longitude, 1e-6);
        // The second point lies inside China, so it is expected in GCJ-02 as computed by
        // GPSConverterUtils.
        GPS gcj = GPSConverterUtils.gps84_To_Gcj02(31.5f, 121.5f);
        assertEquals(gcj.getLat(), track.get(1).latitude, 1e-9);
        assertEquals(gcj.getLon(), track.get(1).longitude, 1e-9);
        assertEquals(-33.75, map.getMarkers().get(0).getPosition().latitude, 1e-6);

        // P.MP4 has no records, so the GPS block dims to 0.3, the map frame hides, and the
        // previous file's polyline is removed.
        click(a, R.id.iv_next_normal);
        assertTrue(until(viewer, () -> a.isPlaying() && !a.isLoadingGPSInfo, 10000));
        assertEquals("P.MP4", a.nameNormalTv.getText().toString());
        assertEquals(0.3f, a.gpsLl.getAlpha(), 1e-6);
        assertEquals(View.GONE, a.mapViewNormalFl.getVisibility());
        assertTrue(map.getPolylines().isEmpty());

        // The file is removed first, so delete fails with a toast and the activity stays open.
        plain.delete();
        click(a, R.id.ll_delete);
        dialogButton("btn2");
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void barsSeekByPercentAndTheMarkerTakesThePointOfTheProgress() throws Exception {
        byte[][] records = new byte[5][];
        // Five points at latitudes 31.5 to 35.5, all at the same longitude.
        for (int i = 0; i < 5; i++) records[i] = gps('N', 3130f + i, 'E', 12130f);
        VLCVideoPlayerActivity a = localFiles("baiduMap", video(new File(Util.local_movie_path), "R.MP4", records));
        Object viewer = field(a, "mVideoView");
        // Playback passes 20 % and is then paused, so the position changes only through the seeks
        // below.
        assertTrue(until(viewer, () -> a.progressNormalSeekBar.getProgress() > 20 && !a.isLoadingGPSInfo, 10000));
        click(a, R.id.iv_play_normal);
        List<LatLng> track = ((PolylineOptions) a.baiduMap.getOverlays().get(0).getOptions()).getPoints();

        // Progress 40 of 3 s is 1.2 s; 40 % of points 0..4 is point 1 (rounded down).
        drag(a.progressNormalSeekBar, 40);
        assertEquals("00:01", a.currentTimeNormalTv.getText().toString());
        assertTrue(until(viewer, () -> a.getCurrentTime() == 1200, 2000));
        // putTimeContent(false) is called directly to refresh the time content at the new position
        // before the marker is read.
        a.putTimeContent(false);
        assertAt(track.get(1), marker(a));
        // 99 % of 3000 ms is 2970 ms. 99 % of points 0..4 is 3.96, rounded down to point 3. The
        // normal bar follows the fullscreen one.
        drag(a.progressFullscreenSeekBar, 99);
        assertTrue(until(viewer, () -> a.getCurrentTime() == 2970, 2000));
        a.putTimeContent(false);
        assertEquals(99, a.progressNormalSeekBar.getProgress());
        assertAt(track.get(3), marker(a));

        // A bar the player moved (not the user) seeks nothing.
        a.progressNormalSeekBar.setProgress(10);
        shadowOf(a.progressNormalSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(a.progressNormalSeekBar);
        // Only lets 100 ms pass, so that any seek would have had time to happen.
        until(viewer, () -> false, 100);
        assertEquals(2970, a.getCurrentTime());

        // The end: full bar, last point.
        a.putTimeContent(true);
        assertEquals(100, a.progressFullscreenSeekBar.getProgress());
        assertAt(track.get(4), marker(a));
    }
}

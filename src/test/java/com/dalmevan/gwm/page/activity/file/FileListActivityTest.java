/*
 * Tests FileListActivity in its device mode, which lists a StandInCamera's Movie, EMR and Photo
 * folders in three tabs, and in its local mode, which lists the phone's movie and photo folders in
 * two. camera() fills the camera with seven files whose names carry their time. open() and start()
 * build the activity through initIntent. The helpers rv, rows, shown and row read each tab's
 * RecyclerView back in adapter order, so assertions can compare whole lists of day headers and
 * names. tearDown destroys the screen, waits for pending thumbnail tasks and stops the camera, so
 * nothing carries over between tests.
 */
package com.dalmevan.gwm.page.activity.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmevan.gwm.R;
import com.dalmevan.gwm.Wait;
import com.dalmevan.gwm.bean.FileData;
import com.dalmevan.gwm.camera.StandInCamera;
import com.dalmevan.gwm.page.activity.file.player.ExoVideoPlayerActivity;
import com.dalmevan.gwm.page.fragment.FileListFragment;
import com.dalmevan.gwm.page.widget.adapter.CustomFragmentPagerAdapter;
import com.novatek.tools.util.Constants;
import com.novatek.tools.util.CustomDialogUtil;
import com.ntk.util.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The device and the local file lists; then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FileListActivityTest {
    /**
     * Each name holds its time as yyyy_MMdd_HHmmss, which put() turns into the file's modified
     * time. V1 and P4 fall on DAY1 and the rest on DAY2, where the times order P5, P6, P7, so a
     * newest-first list shows P7 first.
     */
    static final String V1 = "2024_0101_100000_001.MP4", V2 = "2024_0102_100000_002.MP4", E3 = "2024_0102_110000_003.MP4";
    static final String P4 = "2024_0101_120000_004.JPG", P5 = "2024_0102_120000_005.JPG",
            P6 = "2024_0102_130000_006.JPG", P7 = "2024_0102_140000_007.JPG";
    static final String DAY1 = "2024-01-01", DAY2 = "2024-01-02";

    /**
     * Set only by camera(). Local tests leave it null, hence the null check in tearDown.
     */
    StandInCamera cam;
    ActivityController<FileListActivity> controller;
    FileListActivity activity;

    @After
    public void tearDown() {
        // controller is still null when a test fails before opening the list.
        if (controller != null) controller.destroy();
        // a thumbnail still on its way would hold AsyncTask's serial queue for the next test
        Wait.until(Constants.downloadThumbnailTaskList::isEmpty, 5000);
        if (cam != null) cam.stop();
    }

    /** A file named ..yyyy_MMdd_HHmmss.., last modified at that time. */
    static File put(File dir, String name) throws IOException {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        // The content is the name repeated 3000 times, so every file has its own bytes and the
        // download test can compare them byte for byte.
        Files.write(f.toPath(), name.repeat(3000).getBytes());
        // The regex pulls the six time fields out of the name and builds an ISO local date-time of
        // the form yyyy-MM-ddTHH:mm:ss, read in the system time zone.
        f.setLastModified(LocalDateTime.parse(name.replaceAll(".*(\\d{4})_(\\d\\d)(\\d\\d)_(\\d\\d)(\\d\\d)(\\d\\d).*",
                "$1-$2-$3T$4:$5:$6")).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        return f;
    }

    /** The stand-in camera holding two videos on two days, one emergency video and four photos. */
    StandInCamera camera() throws Exception {
        cam = Wait.camera();
        // The folder is part of each path, so the files land in Movie, EMR and Photo under the
        // camera's folder.
        for (String name : new String[]{"Movie/" + V1, "Movie/" + V2, "EMR/" + E3, "Photo/" + P4, "Photo/" + P5, "Photo/" + P6, "Photo/" + P7}) {
            put(cam.folder(), name);
        }
        return cam;
    }

    /** Opens the list from another screen, as the Folder tab does. */
    void open(String from, boolean copy) {
        Robolectric.buildActivity(Activity.class).setup();
        controller = Robolectric.buildActivity(FileListActivity.class,
                FileListActivity.initIntent(RuntimeEnvironment.getApplication(), from, copy)).setup();
        activity = controller.get();
    }

    /** Opens it and waits for every tab of the device's list, the photo tab of the local one. */
    void start(String from, boolean copy) {
        open(from, copy);
        int pages = activity.viewPager.getAdapter().getCount();
        // Two pages means the local mode, where only the last tab, photos, is waited for. With
        // three pages, the product of the first two tabs' child counts is nonzero only once both
        // video tabs have rows.
        assertTrue(Wait.until(() -> rv(pages - 1).getChildCount() > 0 && (pages == 2 || rv(0).getChildCount() * rv(1).getChildCount() > 0), 5000));
    }

    FileListFragment tab(int page) {
        return (FileListFragment) ((CustomFragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(page);
    }

    RecyclerView rv(int page) {
        return tab(page).getView().findViewById(R.id.rv_file_list);
    }

    /** What a tab shows, top to bottom: day headers and file names. */
    List<String> shown(int page) {
        List<String> out = new ArrayList<>();
        for (View row : rows(page)) {
            // Header rows are found by tv_date and file rows by tv_name. A row that has tv_date is
            // taken as a header.
            TextView text = row.findViewById(R.id.tv_date) != null ? row.findViewById(R.id.tv_date) : row.findViewById(R.id.tv_name);
            out.add(text.getText().toString());
        }
        return out;
    }

    List<View> rows(int page) {
        RecyclerView rv = rv(page);
        View[] rows = new View[rv.getChildCount()];
        // Child order need not match adapter order, so each child is placed at its adapter
        // position. This holds only while every row from position 0 on is laid out; otherwise the
        // array index goes out of range.
        for (int i = 0; i < rows.length; i++) rows[rv.getChildAdapterPosition(rv.getChildAt(i))] = rv.getChildAt(i);
        return Arrays.asList(rows);
    }

    View row(int page, String name) {
        for (View row : rows(page)) {
            TextView text = row.findViewById(R.id.tv_name);
            if (text != null && name.equals(text.getText().toString())) return row;
        }
        // Throwing AssertionError makes a missing name fail the test the way an assert would.
        throw new AssertionError(name + " not shown");
    }

    Bitmap thumbnail(String video) {
        // The cast fails if the icon does not yet hold a BitmapDrawable, for example while its
        // thumbnail is still missing.
        return ((BitmapDrawable) ((ImageView) row(0, video).findViewById(R.id.iv_icon)).getDrawable()).getBitmap();
    }

    void click(int page, String... names) {
        // Names are clicked in the order given, which in edit mode is the order in which they are
        // selected.
        for (String name : names) Wait.click(row(page, name));
    }

    String text(int id, Object... args) {
        // Fills the format arguments of a string resource, as download_number_exceeds is filled
        // with 3.
        return String.format(activity.getString(id), args);
    }

    static byte[] bytes(File f) throws IOException {
        return Files.readAllBytes(f.toPath());
    }

    @Test
    public void deviceListStopsRecordingAndShowsTabsByDayWithThumbnailsOneAtATime() throws Exception {
        camera();
        // Recording is started first so that the test can see that opening the device list stops
        // it.
        Util.sendCmd("2001", "1", null);
        assertTrue(cam.isRecording());
        open("FILE_FROM_DEVICE", true);
        // without the main looper the thumbnail chain cannot go past its first file
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        File thumbs = new File(Util.local_thumbnail_path);
        long end = System.currentTimeMillis() + 5000;
        while (thumbs.list().length == 0 && System.currentTimeMillis() < end) Thread.sleep(10);
        Thread.sleep(300);
        assertArrayEquals(new String[]{E3}, thumbs.list());

        // the last thumbnail's file lands before its row is redrawn on the main looper
        assertTrue(Wait.until(() -> thumbs.list().length == 3 && shown(0).contains(V1) && thumbnail(V1).getWidth() == 160, 5000));
        assertFalse(cam.isRecording());
        assertEquals(2, cam.mode());
        List<String> commands = cam.commands();
        // lastIndexOf is used for 2001 because the test itself sent one earlier. The activity's
        // own 2001 must still come before the first 3001, and that before the first 3015.
        assertTrue(commands.lastIndexOf("2001") < commands.indexOf("3001") && commands.indexOf("3001") < commands.indexOf("3015"));
        assertEquals(activity.getString(R.string.device_file), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, activity.typeTabLayout.getTabCount());
        String[] titles = {activity.getString(R.string.video), activity.getString(R.string.emergency), activity.getString(R.string.photo)};
        for (int i = 0; i < 3; i++) assertEquals(titles[i], activity.typeTabLayout.getTabAt(i).getText().toString());
        // Days run newest first with their header above them, and files within a day run newest
        // first too.
        assertEquals(Arrays.asList(DAY2, V2, DAY1, V1), shown(0));
        assertEquals(Arrays.asList(DAY2, E3), shown(1));
        assertEquals(Arrays.asList(DAY2, P7, P6, P5, DAY1, P4), shown(2));
        assertEquals(View.VISIBLE, row(0, V1).findViewById(R.id.iv_video_flag).getVisibility());

        click(2, P6);
        // getNextStartedActivity takes the intent off Robolectric's queue, so the video click
        // below reads only its own.
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoDisplayActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(P6, ((FileData) photo.getSerializableExtra("fileData")).getName());
        click(0, V2);
        assertEquals(ExoVideoPlayerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editSelectTwoAndDownloadLandsBothLocally() throws Exception {
        camera();
        start("FILE_FROM_DEVICE", true);
        // The toolbar's right button enters edit mode and shows the bottom buttons. Row clicks
        // then select rather than open.
        Wait.click(activity, R.id.tv_tool_bar_right_btn);
        assertEquals(View.VISIBLE, activity.bottomBtnLL.getVisibility());
        click(0, V1, V2);
        assertTrue(row(0, V1).findViewById(R.id.iv_selected_status).isSelected());
        Wait.click(activity, R.id.ll_download);
        // Sheet option 0 downloads to the phone; option 1, used in the copy test, copies on the
        // card.
        Wait.sheet(0);
        Wait.dialogButton("btn2");
        assertTrue(Wait.until(() -> !tab(0).isDownloading(), 5000));

        // A ProgressDialog was shown during the download, and CustomDialogUtil's reference to it
        // is cleared afterwards.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
        assertNull(CustomDialogUtil.mProgressDialog);
        assertEquals(activity.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        for (String v : new String[]{V1, V2}) {
            assertArrayEquals(bytes(new File(cam.folder(), "Movie/" + v)), bytes(new File(Util.local_movie_path, v)));
        }
        // The selection is cleared once the download ends.
        assertFalse(row(0, V1).findViewById(R.id.iv_selected_status).isSelected());
        // DeviceTools.saveToAlbum puts both into the media store
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        assertTrue(Wait.until(() -> resolver.getInsertStatements().size() == 2, 5000));
        List<String> saved = new ArrayList<>();
        resolver.getInsertStatements().forEach(s -> saved.add(s.getContentValues().getAsString("_display_name")));
        Collections.sort(saved);
        assertEquals(Arrays.asList(V1, V2), saved);

        // granted at the prompt (Android 6 to 12): the download starts from the result, busy at once
        click(0, V1);
        Wait.click(activity, R.id.ll_download);
        Wait.sheet(0);
        tab(0).onRequestPermissionsResult(0x458, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // isDownloading is already true as soon as the result is handled, before any wait.
        assertTrue(tab(0).isDownloading());
        assertTrue(Wait.until(() -> !tab(0).isDownloading(), 5000));
    }

    @Test
    public void limitsOfThreeAndAFailedFileDoesNotStopTheRest() throws Exception {
        camera();
        start("FILE_FROM_DEVICE", true);
        // Page 2 is the photo tab.
        activity.viewPager.setCurrentItem(2, false);
        Wait.click(activity, R.id.tv_tool_bar_right_btn);
        Wait.click(activity, R.id.ll_download);
        // With nothing selected, both download and delete stop at this toast; delete asks for
        // confirmation first.
        assertEquals(activity.getString(R.string.please_selected_first), ShadowToast.getTextOfLatestToast());
        Wait.click(activity, R.id.ll_delete);
        Wait.dialogButton("btn2");
        assertEquals(activity.getString(R.string.please_selected_first), ShadowToast.getTextOfLatestToast());

        click(2, P4, P5, P6, P7);
        Wait.click(activity, R.id.ll_download);
        Wait.sheet(0);
        // Four selected is over the limit of 3 for both download and copy. Neither sends 8043 or
        // writes a local file.
        assertEquals(text(R.string.download_number_exceeds, "3"), ShadowToast.getTextOfLatestToast());
        Wait.click(activity, R.id.ll_download);
        Wait.sheet(1);
        assertEquals(text(R.string.copy_number_exceeds, "3"), ShadowToast.getTextOfLatestToast());
        assertFalse(cam.commands().contains("8043"));
        assertEquals(0, new File(Util.local_photo_path).list().length);

        // three go one after another in the order shown; one gone from the card fails alone
        click(2, P4);
        // P6 is removed from the camera after it was listed, so only its download fails.
        assertTrue(new File(cam.folder(), "Photo/" + P6).delete());
        Wait.click(activity, R.id.ll_download);
        Wait.sheet(0);
        Wait.dialogButton("btn2");
        assertTrue(Wait.until(() -> !tab(2).isDownloading(), 5000));
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.fail)));
        // A fail toast appears during the run and success comes last, so P6's failure did not stop
        // P5 and P7 from arriving.
        assertEquals(activity.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        List<String> local = Arrays.asList(new File(Util.local_photo_path).list());
        Collections.sort(local);
        assertEquals(Arrays.asList(P5, P7), local);
    }

    @Test
    public void copyToSdCardSendsCountAndUrlsAndPollsUntilDone() throws Exception {
        camera().refuse("2016"); // a camera that does not report whether it records still lists its files
        start("FILE_FROM_DEVICE", true);
        Wait.click(activity, R.id.tv_tool_bar_right_btn);
        click(0, V1, V2);
        Wait.click(activity, R.id.ll_download);
        Wait.sheet(1);
        Wait.dialogButton("btn2");
        // The copy is busy as soon as the confirm returns.
        assertTrue(tab(0).isDownloading());
        assertTrue(Wait.until(() -> activity.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()), 8000));
        // The camera keeps the file count, 2, and the URLs joined by & in the order shown, V2
        // before V1.
        assertEquals("2", cam.kept("8043"));
        String movie = "http://" + cam.address() + "/Movie/";
        assertEquals(movie + V2 + "&" + movie + V1, cam.lastCopy());
        assertEquals(2, Collections.frequency(cam.commands(), "8043"));
        assertFalse(tab(0).isDownloading());
    }

    @Test
    public void deleteRemovesThemOnTheCameraAndTheListReloads() throws Exception {
        camera();
        start("FILE_FROM_DEVICE", true);
        activity.viewPager.setCurrentItem(2, false);
        Wait.click(activity, R.id.tv_tool_bar_right_btn);
        click(2, P5, P6);
        Wait.click(activity, R.id.ll_delete);
        Wait.dialogButton("btn2");
        // P5 and P6 drop out while both day headers stay, since each day still has a photo.
        assertTrue(Wait.until(() -> shown(2).equals(Arrays.asList(DAY2, P7, DAY1, P4)), 5000));
        assertFalse(new File(cam.folder(), "Photo/" + P5).exists());
        assertFalse(new File(cam.folder(), "Photo/" + P6).exists());
        assertEquals(2, Collections.frequency(cam.commands(), "4003"));
        assertEquals(2, Collections.frequency(cam.commands(), "3015"));
    }

    @Test
    @Config(qualifiers = "w360dp-h470dp")
    public void scrollSettlingHoldsThumbnailRequestsBackUntilIdle() throws Exception {
        camera();
        // Adds twelve emergency files, i from 10 to 21, timed 10:00:10 to 10:00:21 on a third day.
        // That gives the EMR tab more rows than the short screen shows.
        for (int i = 10; i < 22; i++) put(cam.folder(), "EMR/2024_0103_1000" + i + "_0" + i + ".MP4");
        start("FILE_FROM_DEVICE", true);
        File thumbs = new File(Util.local_thumbnail_path), top = new File(thumbs, "2024_0103_100021_021.MP4");
        // 15 is the 3 videos plus the 12 new files. The task list being empty means no thumbnail
        // request is still running.
        assertTrue(Wait.until(() -> thumbs.list().length == 15 && Constants.downloadThumbnailTaskList.isEmpty(), 10000));
        // The thumbnail of the newest file, 021, sits in the top row; deleting it makes that row
        // ask again.
        assertTrue(top.delete());
        ShadowChoreographer.setPaused(true); // frames come only as the clock is moved
        try {
            RecyclerView emergency = rv(1);
            // A 60 px smooth scroll with frames paused leaves the list settling.
            emergency.smoothScrollBy(0, 60);
            // the tab is shown while its list settles: its rows ask for the missing thumbnail
            activity.viewPager.setCurrentItem(1, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            assertEquals(RecyclerView.SCROLL_STATE_SETTLING, emergency.getScrollState());
            Thread.sleep(300);
            // While the list settles, no request went out for the missing thumbnail.
            assertFalse(top.exists());
        } finally {
            ShadowChoreographer.setPaused(false);
        }
        // Once frames run again and the scroll can finish, the thumbnail is fetched.
        assertTrue(Wait.until(top::exists, 5000));
    }

    @Test
    public void localListsSelectAllAndDeleteReloads() throws Exception {
        File movies = new File(Util.local_movie_path), photos = new File(Util.local_photo_path);
        String cut = "cut_" + V2; // same time as V2: listed too, names descending
        for (String v : new String[]{V1, V2, cut}) put(movies, v);
        put(photos, P4);
        put(photos, P5);
        start("FILE_FROM_LOCAL", false);
        assertEquals(activity.getString(R.string.local_file), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, activity.typeTabLayout.getTabCount());
        assertEquals(activity.getString(R.string.photo), activity.typeTabLayout.getTabAt(1).getText().toString());
        assertEquals(Arrays.asList(DAY2, cut, V2, DAY1, V1), shown(0));
        assertEquals(Arrays.asList(DAY2, P5, DAY1, P4), shown(1));
        // The local list has no download button.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_download).getVisibility());

        Wait.click(activity, R.id.tv_tool_bar_right_btn);
        Wait.click(activity, R.id.ll_selected_all);
        assertEquals(activity.getString(R.string.cancel_selected_all), activity.selectedAllTv.getText().toString());
        // Select all marks every file in the tab, and the label switches to cancel.
        for (String v : new String[]{V1, V2, cut}) assertTrue(row(0, v).findViewById(R.id.iv_selected_status).isSelected());
        Wait.click(activity, R.id.ll_selected_all);
        assertEquals(activity.getString(R.string.selected_all), activity.selectedAllTv.getText().toString());
        assertFalse(row(0, V2).findViewById(R.id.iv_selected_status).isSelected());
        // selecting every file one by one also flips the label
        click(0, V1, V2, cut);
        assertEquals(activity.getString(R.string.cancel_selected_all), activity.selectedAllTv.getText().toString());
        click(0, V1);
        assertEquals(activity.getString(R.string.selected_all), activity.selectedAllTv.getText().toString());

        Wait.click(activity, R.id.ll_delete);
        Wait.dialogButton("btn2");
        // V1 was clicked off again, so only V2 and cut were selected. After the delete, V1 is the
        // last file and is alone under its day.
        assertEquals(Arrays.asList(DAY1, V1), shown(0));
        assertArrayEquals(new String[]{V1}, movies.list());

        // turning the phone keeps the screen and its list
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame shows the rotation kept the same activity instance rather than creating a new
        // one, and the list survives with it.
        assertSame(activity, controller.get());
        assertEquals(activity.getString(R.string.local_file), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList(DAY1, V1), shown(0));

        // a new list set from a worker thread reaches the rows only on the main thread
        Thread worker = new Thread(() -> tab(1).setFileList(new ArrayList<>()));
        worker.start();
        worker.join();
        // Right after the worker sets an empty list, the adapter still has 4 rows, two headers and
        // two photos. Only after the main looper runs does it show 0.
        assertEquals(4, rv(1).getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rv(1).getAdapter().getItemCount());
    }
}

/*
 * Drives PhotoDisplayActivity through a FileListActivityTest instance. Each test fills the list,
 * clicks a photo there, and builds the viewer from the exact intent that click started. Device
 * photos are checked by URL, by stepping with the previous and next buttons, and by downloading.
 * Local photos are checked by file path and by sharing. The helper's activity and camera are
 * shared state, and teardown destroys the viewer before the helper tears down its own activity.
 */
package com.dalmevan.gwm.page.activity.file;

import static com.dalmevan.gwm.page.activity.file.FileListActivityTest.P4;
import static com.dalmevan.gwm.page.activity.file.FileListActivityTest.P5;
import static com.dalmevan.gwm.page.activity.file.FileListActivityTest.P6;
import static com.dalmevan.gwm.page.activity.file.FileListActivityTest.P7;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.dalmevan.gwm.R;
import com.dalmevan.gwm.Wait;
import com.ntk.util.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The photo viewer, opened from the file lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PhotoDisplayActivityTest {
    /**
     * Helper whose start, click, camera and activity the tests reuse; nothing runs its teardown
     * for it here, so tearDown below calls it by hand.
     */
    private final FileListActivityTest list = new FileListActivityTest();
    private ActivityController<PhotoDisplayActivity> controller;
    private PhotoDisplayActivity activity;

    @After
    public void tearDown() {
        // controller is still null when a test fails before open, so the check keeps teardown from
        // failing a second time.
        if (controller != null) controller.destroy();
        list.tearDown();
    }

    /** Clicks a photo in the list's photo tab and opens the viewer it starts. */
    private void open(int page, String name) {
        list.click(page, name);
        // The click must already have started the viewer. The captured intent carries the list's
        // extras unchanged into buildActivity, and setup runs create, start and resume.
        Intent intent = shadowOf(list.activity).getNextStartedActivity();
        controller = Robolectric.buildActivity(PhotoDisplayActivity.class, intent).setup();
        activity = controller.get();
    }

    private String shown() {
        return ((TextView) activity.findViewById(R.id.tv_file_name)).getText().toString();
    }

    /** The model of the image load Glide was asked for. */
    private String loading() {
        // Glide keeps its pending request in this view tag. String.valueOf turns a missing tag
        // into "null", so the contains checks still fail with the real value as their message.
        return String.valueOf(activity.photoDisplayIv.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    @Test
    public void devicePhotoByUrlStepsThroughTheListAndDownloads() throws Exception {
        list.camera();
        list.start("FILE_FROM_DEVICE", true);
        open(2, P6);
        // Device photos load from the camera's HTTP address under /Photo/, so the expected model
        // is that URL followed by the name.
        String photos = "http://" + list.cam.address() + "/Photo/";
        assertEquals(activity.getString(R.string.online_photo_display), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(P6, shown());
        assertTrue(loading(), loading().contains("[model=" + photos + P6 + ","));

        // The viewer orders the files P7, P6, P5, P4. The last button moves toward P7 and the next
        // button toward P4, and at either end a hint toast appears while the shown name stays the
        // same.
        Wait.click(activity, R.id.iv_last);
        assertEquals(P7, shown());
        Wait.click(activity, R.id.iv_last);
        assertEquals(activity.getString(R.string.first_file_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(P7, shown());
        for (String next : new String[]{P6, P5, P4}) {
            Wait.click(activity, R.id.iv_next);
            assertEquals(next, shown());
        }
        assertTrue(loading().contains("[model=" + photos + P4 + ","));
        Wait.click(activity, R.id.iv_next);
        assertEquals(activity.getString(R.string.last_file_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(P4, shown());

        // For a device photo this button downloads: sheet(0) picks the first option and btn2
        // confirms, and the copy in local_photo_path must match the camera's file byte for byte.
        Wait.click(activity, R.id.iv_download);
        Wait.sheet(0);
        Wait.dialogButton("btn2");
        assertTrue(Wait.until(() -> activity.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertArrayEquals(Files.readAllBytes(new File(list.cam.folder(), "Photo/" + P4).toPath()),
                Files.readAllBytes(new File(Util.local_photo_path, P4).toPath()));
    }

    @Test
    public void localPhotoByFileAndShare() throws Exception {
        Wait.forgetSharedFolders();
        File photos = new File(Util.local_photo_path);
        FileListActivityTest.put(photos, P4);
        File p5 = FileListActivityTest.put(photos, P5);
        list.start("FILE_FROM_LOCAL", false);
        // Page 1 is selected without animation and the main looper is idled, so the page is in
        // place before open clicks on it.
        list.activity.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        open(1, P5);
        assertEquals(activity.getString(R.string.local_photo_display), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(P5, shown());
        // Local photos load from their absolute path rather than from a URL.
        assertTrue(loading(), loading().contains("[model=" + p5.getAbsolutePath() + ","));

        Wait.click(activity, R.id.iv_download);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.parse("content://com.dalmevan.gwm.fileprovider/external_files/Photo/" + P5), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Next from P5 shows P4, so the viewer orders these two files P5 before P4.
        Wait.click(activity, R.id.iv_next);
        assertEquals(P4, shown());
    }
}

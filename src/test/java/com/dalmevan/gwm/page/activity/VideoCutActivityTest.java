/*
 * Cuts a video written by PlayerTest.video into the local movie folder, through VideoCutActivity.
 * The test waits for the player to load, moves the start and end seek bars, and checks the shown
 * times and that the end cannot go before the start. It then saves and waits for the success
 * toast. TrimVideoUtil.isTrimVideo must be true right after the save click and false once the
 * toast has shown, and exactly one output file must appear.
 */
package com.dalmevan.gwm.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalmevan.gwm.R;
import com.dalmevan.gwm.Wait;
import com.dalmevan.gwm.page.activity.file.player.PlayerTest;
import com.google.android.exoplayer2.ExoPlayer;
import com.novatek.tools.util.TrimVideoUtil;
import com.ntk.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Cut a local video between a chosen start and end into the local movie folder. */
@RunWith(RobolectricTestRunner.class)
public class VideoCutActivityTest {

    @Test
    public void theChosenRangeIsSavedIntoTheMovieFolder() throws Exception {
        File dir = new File(Util.local_movie_path);
        File file = PlayerTest.video(dir, "C.MP4");
        ActivityController<VideoCutActivity> controller = Robolectric.buildActivity(VideoCutActivity.class,
                VideoCutActivity.initIntent(RuntimeEnvironment.getApplication(), "C.MP4", file.getPath())).setup();
        VideoCutActivity a = controller.get();
        // Waits for the save button to be enabled. By then the end bar's max and its progress are
        // both the 3000 ms length, which is shown as 00:03.
        assertTrue(PlayerTest.until(a, () -> a.saveBtn.isEnabled(), 10000));
        assertEquals(3000, a.endSeekBar.getMax());
        assertEquals(3000, a.endSeekBar.getProgress());
        assertEquals("00:03", a.endTimeTv.getText().toString());

        // A drag shows the frame at the thumb; the start stops at the end.
        a.endSeekBar.setProgress(2000);
        a.startSeekBar.setProgress(1000);
        // setProgress reports fromUser as false, so the listener is called by hand with true, as a
        // drag would. That seeks the player to 1000 ms.
        shadowOf(a.startSeekBar).getOnSeekBarChangeListener().onProgressChanged(a.startSeekBar, 1000, true);
        ExoPlayer player = (ExoPlayer) PlayerTest.field(a, "player");
        assertTrue(PlayerTest.until(a, () -> player.getCurrentPosition() == 1000, 2000));
        assertEquals("00:01", a.startTimeTv.getText().toString());
        assertEquals("00:02", a.endTimeTv.getText().toString());
        // Asking for 500, below the start at 1000, leaves the end at 1000; the end is then put
        // back to 2000 for the cut.
        a.endSeekBar.setProgress(500);
        assertEquals(1000, a.endSeekBar.getProgress());
        a.endSeekBar.setProgress(2000);

        a.saveBtn.performClick();
        // Still true right after the click, so the cut goes on after performClick returns; the
        // wait below ends when the success toast shows.
        assertTrue(TrimVideoUtil.isTrimVideo);
        assertTrue(Wait.until(() -> a.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(TrimVideoUtil.isTrimVideo);
        // The pattern matches only cut output, for example CUT_123_C.MP4, and not the source C.MP4
        // in the same folder.
        File[] cuts = dir.listFiles((d, name) -> name.matches("CUT_\\d+_C\\.MP4"));
        assertEquals(1, cuts.length);
        controller.destroy();
    }
}

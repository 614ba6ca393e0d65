/*
 * Takes a display name and a local file path, previews that file in a paused ExoPlayer, and lets
 * two seek bars pick a start and an end in milliseconds. The range becomes usable only after the
 * player reports STATE_READY with a known duration, which sets both bars' maximum and enables
 * save. Save passes the two bar values to PLShortVideoTrimmer, which writes a new file and answers
 * on its own thread. The static TrimVideoUtil.isTrimVideo flag blocks a second trim until
 * onTrimFinish clears it.
 */
package com.dalmevan.gwm.page.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.corelink.widget.utils.DialogUtil;
import com.dalmevan.gwm.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.novatek.tools.util.Constants;
import com.novatek.tools.util.LogUtil;
import com.novatek.tools.util.ToastUtil;
import com.novatek.tools.util.TrimVideoUtil;
import com.ntk.util.Util;
import com.qiniu.pili.droid.shortvideo.PLShortVideoTrimmer;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.io.File;

/**
 * Trims a local video: the start and end bars choose the range (in ms, over the duration the
 * player reads), the picture shows the chosen frame, and save writes the range into the local
 * movie folder.
 */
public class VideoCutActivity extends BaseActivity {

    @BindView(R.id.texture_video_cut)
    protected TextureView videoTextureView;
    @BindView(R.id.tv_video_cut_name)
    protected TextView nameTv;
    @BindView(R.id.seek_bar_video_cut_start)
    protected SeekBar startSeekBar;
    @BindView(R.id.tv_video_cut_start_time)
    protected TextView startTimeTv;
    @BindView(R.id.seek_bar_video_cut_end)
    protected SeekBar endSeekBar;
    @BindView(R.id.tv_video_cut_end_time)
    protected TextView endTimeTv;
    @BindView(R.id.btn_video_cut_save)
    protected Button saveBtn;

    /**
     * Shown in nameTv and reused as the suffix of the output file name.
     */
    private String name;
    /**
     * A file-system path, not a URI: it is wrapped with new File and Uri.fromFile for the player
     * and passed unchanged to the trimmer.
     */
    private String url;
    private ExoPlayer player;

    public static Intent initIntent(Context context, String name, String url) {
        Intent intent = new Intent(context, VideoCutActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleStr(getString(R.string.film_edit));
        setLeftBtnVisible(View.VISIBLE);
        name = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
        nameTv.setText(name);

        // One listener serves both bars and tells them apart by identity, so each check below
        // compares against the other bar's progress.
        SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The start never passes the end: a thumb dragged past the other stops at it.
                if (seekBar == startSeekBar && progress > endSeekBar.getProgress()) {
                    // setProgress calls this listener again with the clamped value and fromUser
                    // false, which updates the label but does not seek; e.g. with end at 5000,
                    // dragging start to 6000 leaves start at 5000 and the preview frame where it
                    // was.
                    seekBar.setProgress(endSeekBar.getProgress());
                    return;
                }
                if (seekBar == endSeekBar && progress < startSeekBar.getProgress()) {
                    seekBar.setProgress(startSeekBar.getProgress());
                    return;
                }
                (seekBar == startSeekBar ? startTimeTv : endTimeTv).setText(Constants.getMediaTime(progress));
                // Only user drags move the preview frame; clamping and the set-up in
                // onPlaybackStateChanged change progress without seeking. Progress is in ms, the
                // unit seekTo takes.
                if (fromUser && player != null) {
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };
        startSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        endSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    @Override
    protected void initData() {
        super.initData();
        // The player stays paused: it reads the duration and shows the frame at the chosen time.
        player = new ExoPlayer.Builder(getActivityForNotNull()).build();
        player.setVideoTextureView(videoTextureView);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // STATE_READY can be reported again after each seek; the still-disabled save
                // button marks set-up as not done, so later seeks don't reset the bars. TIME_UNSET
                // means the duration is not yet known.
                if (state == Player.STATE_READY && !saveBtn.isEnabled() && player.getDuration() != C.TIME_UNSET) {
                    // Cast to int for SeekBar: a 90-second clip gives 90000, and an int holds
                    // durations up to about 24 days.
                    int duration = (int) player.getDuration();
                    startSeekBar.setMax(duration);
                    endSeekBar.setMax(duration);
                    // The end bar starts at the full length and start stays at 0, so saving
                    // without touching the bars keeps the whole clip.
                    endSeekBar.setProgress(duration);
                    startTimeTv.setText(Constants.getMediaTime(0));
                    endTimeTv.setText(Constants.getMediaTime(duration));
                    saveBtn.setEnabled(true);
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                LogUtil.e("onPlayerError:" + error.getErrorCodeName());
                ToastUtil.show(getActivityForNotNull(), getString(R.string.fail));
            }
        });
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(url))));
        // Prepared but not played: playWhenReady defaults to false, so the player loads the file
        // and shows a frame without playing.
        player.prepare();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }

    @OnClick(R.id.btn_video_cut_save)
    protected void onClick(View view) {
        // One trim at a time.
        if (TrimVideoUtil.isTrimVideo) {
            return;
        }
        // Creates the movie folder and any missing parents; the result is ignored, so an existing
        // folder is fine.
        new File(Util.local_movie_path).mkdirs();
        // E.g. name A.mp4 gives <local_movie_path>/CUT_<current millis>_A.mp4; the time keeps
        // repeated cuts of one file apart.
        String dstPath = Util.local_movie_path + "/CUT_" + System.currentTimeMillis() + "_" + name;
        // Set before the trim starts and cleared only in onTrimFinish, so every callback path
        // below has to reach it.
        TrimVideoUtil.isTrimVideo = true;
        DialogUtil.showLoadingDialog(getActivityForNotNull(), getString(R.string.please_wait));
        // The trimmer reports on its own thread; the result is shown on the main thread.
        new PLShortVideoTrimmer(getActivityForNotNull(), url, dstPath).trim(startSeekBar.getProgress(), endSeekBar.getProgress(), new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(String path) {
                LogUtil.e("onSaveVideoSuccess:" + path);
                onTrimFinish(true);
            }

            @Override
            public void onSaveVideoFailed(int errorCode) {
                LogUtil.e("onSaveVideoFailed:" + errorCode);
                onTrimFinish(false);
            }

            @Override
            public void onSaveVideoCanceled() {
                // A cancelled trim is reported as a failure but still clears the flag and the
                // loading dialog.
                onTrimFinish(false);
            }

            @Override
            public void onProgressUpdate(float percentage) {

            }
        });
    }

    /**
     * Single exit for all three outcomes: the flag is reset and the loading dialog closed before
     * the result toast.
     */
    private void onTrimFinish(final boolean success) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TrimVideoUtil.isTrimVideo = false;
                DialogUtil.dismissLoadingDialog();
                ToastUtil.show(getActivityForNotNull(), getString(success ? R.string.success : R.string.fail));
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_cut;
    }
}

/*
 * Plays a file with ExoPlayer inside the player frame that BaseVideoPlayerActivity prepares,
 * overriding the base class's playback, timing and lifecycle methods. initView adds a TextureView,
 * initPlayer builds one player on that view with playerListener attached, and play loads
 * fileData's URL at lastProgress. The listener drives the inherited isBuffering and
 * isPrepareFinish flags, the loading dialog, the play icons and a progressTask repeated on
 * mainHandler. Pausing the activity saves the position into lastProgress and releases the player;
 * resuming builds it again and starts from that saved position.
 */
package com.dalmevan.gwm.page.activity.file.player;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.corelink.widget.utils.DialogUtil;
import com.dalmevan.gwm.R;
import com.dalmevan.gwm.bean.FileData;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;
import com.novatek.tools.util.Constants;
import com.novatek.tools.util.LogUtil;
import com.novatek.tools.util.ToastUtil;

import java.util.ArrayList;

public class ExoVideoPlayerActivity extends BaseVideoPlayerActivity {

    /**
     * Interval of progressTask: while playing, the labels and seek bars refresh twice a second.
     */
    private static final long PROGRESS_PERIOD_MS = 500;

    private TextureView textureView;
    private ExoPlayer player;
    /**
     * UNKNOWN has a width and height of 0, so fitVideoView does nothing until the first size event
     * arrives.
     */
    private VideoSize videoSize = VideoSize.UNKNOWN;
    /**
     * Runs progressTask on the main thread, and moves the work of onActivityResume onto that
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Intent initIntent(Context context, FileData fileData,
                                    String fileFrom, ArrayList<FileData> fileDataList, boolean canFileCopy) {
        Intent intent = new Intent(context, ExoVideoPlayerActivity.class);
        intent.putExtra("fileData", fileData);
        intent.putExtra("fileFrom", fileFrom);
        // ArrayList is not Parcelable, so this call uses the Serializable overload of putExtra.
        intent.putExtra("fileDataList", fileDataList);
        intent.putExtra("canFileCopy", canFileCopy);
        return intent;
    }

    @Override
    protected void initView() {
        super.initView();
        // initPlayer hands this view to the player, so initView has to create it first.
        textureView = new TextureView(getActivityForNotNull());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;
        // Fills the frame until fitVideoView replaces these params with the video's proportions.
        playerFl.addView(textureView, layoutParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * Runs while playing: the time labels and the seek bars follow the position.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            putTimeContent(false);
            // Posts itself again. The chain ends only when onIsPlayingChanged or releasePlayer
            // removes it.
            mainHandler.postDelayed(this, PROGRESS_PERIOD_MS);
        }
    };

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_BUFFERING) {
                isBuffering = true;
                DialogUtil.showLoadingDialog(getActivityForNotNull(), getString(R.string.is_buffering));
            } else if (state == Player.STATE_READY) {
                isBuffering = false;
                DialogUtil.dismissLoadingDialog();
                // Once per file: total time and seek bars.
                if (!isPrepareFinish) {
                    isPrepareFinish = true;
                    showTotalTime();
                }
            } else if (state == Player.STATE_ENDED) {
                // Like the end of a VLC playback: the labels show the full time, and playing
                // again repeats the one-time setup.
                isPrepareFinish = false;
                putTimeContent(true);
            }
        }

        @Override
        public void onIsPlayingChanged(boolean playing) {
            playIconIv.setVisibility(playing ? View.GONE : View.VISIBLE);
            playNormalIv.setSelected(playing);
            playFullscreenIv.setSelected(playing);
            // Removing the callback before posting keeps at most one tick chain alive.
            mainHandler.removeCallbacks(progressTask);
            if (playing) {
                mainHandler.post(progressTask);
            } else if (player.getPlaybackState() == Player.STATE_READY) {
                // When paused while ready, one last update so the labels show the paused position.
                // STATE_ENDED is handled in onPlaybackStateChanged instead.
                putTimeContent(false);
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            LogUtil.e("onPlayerError:" + error.getErrorCodeName());
            isBuffering = false;
            // Without this dismiss, a dialog opened by buffering would stay on screen. After the
            // error the player is idle, and resumePlay prepares it again.
            DialogUtil.dismissLoadingDialog();
            ToastUtil.show(getActivityForNotNull(), getString(R.string.fail));
        }

        @Override
        public void onVideoSizeChanged(VideoSize size) {
            videoSize = size;
            fitVideoView();
        }
    };

    private void showTotalTime() {
        // Without a duration the seek bars have no range, so they and the total labels are hidden.
        boolean hasTotal = getTotalTime() != 0;
        totalTimeNormalTv.setVisibility(hasTotal ? View.VISIBLE : View.INVISIBLE);
        totalTimeFullscreenTv.setVisibility(hasTotal ? View.VISIBLE : View.INVISIBLE);
        // The value passes through getTotalTime, which maps C.TIME_UNSET to 0. An unknown duration
        // therefore leaves both labels empty.
        totalTimeNormalTv.setText(hasTotal ? Constants.getMediaTime((int) getTotalTime()) : "");
        totalTimeFullscreenTv.setText(hasTotal ? Constants.getMediaTime((int) getTotalTime()) : "");
        progressNormalSeekBar.setVisibility(hasTotal ? View.VISIBLE : View.INVISIBLE);
        progressFullscreenSeekBar.setVisibility(hasTotal ? View.VISIBLE : View.INVISIBLE);
        progressNormalSeekBar.setProgress(0);
        progressFullscreenSeekBar.setProgress(0);
        currentTimeNormalTv.setText(Constants.getMediaTime(0));
        currentTimeFullscreenTv.setText(Constants.getMediaTime(0));
    }

    /**
     * The picture keeps the video's aspect ratio, centred in the player frame.
     */
    private void fitVideoView() {
        int width = playerFl.getWidth();
        int height = playerFl.getHeight();
        // The frame measures 0 before layout. In that case the texture keeps its current params.
        if (videoSize.width == 0 || videoSize.height == 0 || width == 0 || height == 0) {
            return;
        }
        // Example: a 1920×1080 video with pixel ratio 1 gives 1.778. In a 1080×1920 frame, 1080 is
        // not greater than 1920×1.778, so the height becomes 1080/1.778 = 607. In a 2340×1080
        // frame, 2340 is greater than 1920, so the width becomes 1920.
        float videoRatio = videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height;
        if (width > height * videoRatio) {
            width = (int) (height * videoRatio);
        } else {
            height = (int) (width / videoRatio);
        }
        textureView.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
    }

    @Override
    protected void initPlayer() {
        // One player serves every file of the screen until it is released.
        if (player != null) {
            return;
        }
        player = new ExoPlayer.Builder(getActivityForNotNull()).build();
        player.setVideoTextureView(textureView);
        player.addListener(playerListener);
    }

    @Override
    protected void play() {
        isPrepareFinish = false;
        // A player built again after a pause starts at the position saved then.
        player.setMediaItem(MediaItem.fromUri(fileData.getUrl()), Math.max(lastProgress, 0));
        // Reset so that a later call to play starts from the beginning, not from this saved
        // position.
        lastProgress = -1;
        // Set before prepare so playback starts as soon as the player reaches STATE_READY.
        player.setPlayWhenReady(true);
        player.prepare();
    }

    @Override
    protected void playToggle() {
        if (isPlaying()) {
            pausePlay(false);
        } else if (player == null) {
            initPlayer();
            play();
        } else {
            resumePlay(false);
        }
    }

    @Override
    protected void pausePlay(boolean isFirst) {
        if (player != null) player.pause();
    }

    @Override
    protected void resumePlay(boolean isFirst) {
        if (player == null) {
            return;
        }
        // From the end it starts again; after an error it loads again.
        if (player.getPlaybackState() == Player.STATE_ENDED) player.seekTo(0);
        if (player.getPlaybackState() == Player.STATE_IDLE) player.prepare();
        player.play();
    }

    @Override
    protected void onActivityResume() {
        // Called on a worker thread; the player lives on the main looper. A player released on
        // pause is built again and starts at the saved position.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (player == null && !isFinishing()) {
                    initPlayer();
                    play();
                }
            }
        });
    }

    @Override
    protected void onActivityPause() {
        // Read before the release, because getCurrentTime returns 0 once player is null.
        lastProgress = getCurrentTime();
        releasePlayer();
    }

    @Override
    protected void releasePlayer() {
        mainHandler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void afterOrientationChange() {
        // Refits the picture to the frame's new size, then resumes playback.
        fitVideoView();
        resumePlay(false);
    }

    @Override
    protected long getTotalTime() {
        // C.TIME_UNSET, the value when the duration is not known, and a missing player both give
        // 0, which showTotalTime treats as having no total.
        return player == null || player.getDuration() == C.TIME_UNSET ? 0 : player.getDuration();
    }

    @Override
    protected long getCurrentTime() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    protected void setTime(long time) {
        if (player != null) player.seekTo(time);
    }

    @Override
    protected boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    protected boolean isSeekable() {
        // Reports false when no player exists, as well as for media the player cannot seek in.
        return player != null && player.isCurrentMediaItemSeekable();
    }
}

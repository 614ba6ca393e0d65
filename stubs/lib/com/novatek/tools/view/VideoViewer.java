// Small replacement of the unserved tools library, written from the app's calls.
package com.novatek.tools.view;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.File;

/**
 * Small replacement of the vendor's local-file player view: it hands the playing on to ExoPlayer,
 * which draws into the TextureView it holds, and reports ExoPlayer's real state changes to the
 * handler given to setHandler as messages whose arg1 is one of the MSG_ codes below.
 */
public class VideoViewer extends FrameLayout {
    private static final int MSG_STOPPED = 1001;      // ended, stopped (released) or failed
    private static final int MSG_PREPARED = 1002;     // ready: total time known
    private static final int MSG_PLAYING = 1003;      // playing started
    private static final int MSG_TIME_CHANGED = 1004; // position moved while playing
    private static final int MSG_PAUSED = 1005;       // ready but paused
    private static final int MSG_BUFFERING = 1006;    // loading, cannot play yet
    private static final int MSG_VOUT = 1007;         // first frame drawn
    private static final int MSG_BUFFER_END = 1008;   // loaded enough to play
    private static final long TIME_CHANGED_PERIOD_MS = 250;

    /** Height the viewer wants at its current width for the video's aspect ratio (16:9 until known). */
    public int layoutH;

    private final TextureView textureView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler handler;
    private ExoPlayer player;
    private MediaPlayer mediaPlayer;
    private int videoW;
    private int videoH;

    private final Runnable timeChangedTask = new Runnable() {
        @Override
        public void run() {
            send(MSG_TIME_CHANGED);
            mainHandler.postDelayed(this, TIME_CHANGED_PERIOD_MS);
        }
    };

    private final Player.Listener listener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_BUFFERING) {
                send(MSG_BUFFERING);
            } else if (state == Player.STATE_READY) {
                send(MSG_PREPARED);
                send(MSG_BUFFER_END);
                if (!player.getPlayWhenReady()) send(MSG_PAUSED);
            } else {
                // ENDED, or IDLE after stop() or an error
                send(MSG_STOPPED);
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            mainHandler.removeCallbacks(timeChangedTask);
            if (isPlaying) {
                send(MSG_PLAYING);
                mainHandler.postDelayed(timeChangedTask, TIME_CHANGED_PERIOD_MS);
            } else if (player.getPlaybackState() == Player.STATE_READY) {
                send(MSG_PAUSED);
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            Log.e("VideoViewer", "player error " + error.getErrorCodeName(), error);
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            for (Tracks.Group group : tracks.getGroups()) {
                if (group.getType() == C.TRACK_TYPE_VIDEO) {
                    Format format = group.getTrackFormat(0);
                    setVideoSize(format.width, format.height);
                }
            }
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            setVideoSize((int) (videoSize.width * videoSize.pixelWidthHeightRatio), videoSize.height);
        }

        @Override
        public void onRenderedFirstFrame() {
            send(MSG_VOUT);
        }
    };

    public VideoViewer(Context context) {
        super(context);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        computeLayoutH();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Starts playing path (a URL when isNetwork, else a file path) in a new player; cachingMs is
     * how much must be loaded before playing starts.
     */
    public void createPlayer(String path, boolean isNetwork, int cachingMs) {
        releasePlayer();
        player = new ExoPlayer.Builder(getContext())
                .setLoadControl(new DefaultLoadControl.Builder().setBufferDurationsMs(
                        DefaultLoadControl.DEFAULT_MIN_BUFFER_MS, DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
                        cachingMs, cachingMs).build())
                .build();
        mediaPlayer = new MediaPlayer(player);
        player.setVideoTextureView(textureView);
        player.addListener(listener);
        player.setMediaItem(MediaItem.fromUri(isNetwork ? Uri.parse(path) : Uri.fromFile(new File(path))));
        player.setPlayWhenReady(true);
        player.prepare();
    }

    /** Stops (the handler gets MSG_STOPPED) and frees the player; getMediaPlayer() is null afterwards. */
    public void releasePlayer() {
        mainHandler.removeCallbacks(timeChangedTask);
        if (player == null) return;
        player.stop();
        player.release();
        player = null;
        mediaPlayer = null;
    }

    public void pausePlay(boolean isCalledOnResume) {
        if (player != null) player.pause();
    }

    /** Plays on; from the end it starts again, after an error it loads again. */
    public void resumePlay(boolean isCalledOnResume) {
        if (player == null) return;
        if (player.getPlaybackState() == Player.STATE_ENDED) player.seekTo(0);
        if (player.getPlaybackState() == Player.STATE_IDLE) player.prepare();
        player.play();
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public long getCurrentTime() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    public long getTotalTime() {
        return player == null || player.getDuration() == C.TIME_UNSET ? 0 : player.getDuration();
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** Fits the picture to the viewer's new size (after a rotation). */
    public void refreshView() {
        computeLayoutH();
        requestLayout();
    }

    private void setVideoSize(int width, int height) {
        if (width <= 0 || height <= 0 || (width == videoW && height == videoH)) return;
        videoW = width;
        videoH = height;
        refreshView();
    }

    private void computeLayoutH() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        layoutH = videoW > 0 ? width * videoH / videoW : width * 9 / 16;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The picture keeps the video's aspect ratio, centred (letterboxed) in the viewer.
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (videoW <= 0 || w <= 0 || h <= 0) return;
        if ((long) w * videoH > (long) h * videoW) {
            w = h * videoW / videoH;
        } else {
            h = w * videoH / videoW;
        }
        textureView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releasePlayer();
    }

    private void send(int code) {
        if (handler == null) return;
        Message msg = handler.obtainMessage();
        msg.arg1 = code;
        handler.sendMessage(msg);
    }

    /** The player as the activity sees it: seek and seekability. */
    public static class MediaPlayer {
        private final ExoPlayer player;

        MediaPlayer(ExoPlayer player) {
            this.player = player;
        }

        public void setTime(long time) {
            player.seekTo(time);
        }

        public boolean isSeekable() {
            return player.isCurrentMediaItemSeekable();
        }
    }
}

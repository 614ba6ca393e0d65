/*
 * Plain stand-in for the live-view player (the native stream decoder is absent here): it decodes and
 * shows nothing and opens no connection. It keeps the stream path and the play state, and reports
 * the player events on the main looper the way the real player does: load() then onPrepared.
 */
package com.novatek.tools.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IJKVideoPlayer extends FrameLayout {

    public interface VideoListener {
        void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent);

        void onCompletion(IMediaPlayer iMediaPlayer);

        boolean onError(IMediaPlayer iMediaPlayer, int what, int extra);

        boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra);

        void onPrepared(IMediaPlayer iMediaPlayer);

        void onSeekComplete(IMediaPlayer iMediaPlayer);

        void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private VideoListener listener;
    private String path;
    /** The player of the current load; null once released. */
    private IMediaPlayer mediaPlayer;
    private boolean prepared, playing;

    public IJKVideoPlayer(Context context) {
        super(context);
    }

    public IJKVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoListener(VideoListener listener) {
        this.listener = listener;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** Drops any current player and opens the path; onPrepared follows on the main looper. */
    public void load() throws IOException {
        release();
        if (TextUtils.isEmpty(path)) {
            throw new IOException("no video path");
        }
        final IMediaPlayer player = new IMediaPlayer() {
        };
        mediaPlayer = player;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A release or another load in between cancels this report.
                if (mediaPlayer != player) {
                    return;
                }
                prepared = true;
                if (listener != null) {
                    listener.onPrepared(player);
                }
            }
        });
    }

    public void start() {
        if (prepared) {
            playing = true;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        mediaPlayer = null;
        prepared = false;
        playing = false;
    }
}

/*
 * A VLC-backed video player screen: it places a VideoViewer inside the base player's frame and
 * turns the viewer's event messages into the base class's shared UI and state. initView adds the
 * viewer and initPlayer points its events at mPlayerEventHandler. play() schedules player
 * creation, and the handler switches on numeric codes in msg.arg1 to update play icons, time
 * labels, seek bars and a loading dialog. Inherited flags (isPrepareFinish, isBeginToPlay,
 * isBuffering, isLoadingGPSInfo, isChangeOrientation) and lastProgress carry state between events.
 * Pausing saves the position and releases the player. Resuming calls play() again, and the first
 * qualifying event after that seeks back to the saved position.
 */
package com.dalmevan.gwm.page.activity.file.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.corelink.widget.utils.DialogUtil;
import com.dalmevan.gwm.R;
import com.dalmevan.gwm.bean.FileData;
import com.novatek.tools.util.Constants;
import com.novatek.tools.util.LogUtil;
import com.novatek.tools.view.VideoViewer;

import java.util.ArrayList;

public class VLCVideoPlayerActivity extends BaseVideoPlayerActivity {

    private VideoViewer mVideoView;

    /**
     * Builds the launch intent with the four extras this screen is started with. The keys must
     * match the ones the reading side looks up, or those values arrive missing.
     */
    public static Intent initIntent(Context context, FileData fileData,
                                    String fileFrom, ArrayList<FileData> fileDataList, boolean canFileCopy) {
        Intent intent = new Intent(context, VLCVideoPlayerActivity.class);
        intent.putExtra("fileData", fileData);
        intent.putExtra("fileFrom", fileFrom);
        intent.putExtra("fileDataList", fileDataList);
        intent.putExtra("canFileCopy", canFileCopy);
        return intent;
    }

    @Override
    protected void initView() {
        super.initView();
        // The viewer is created in code rather than inflated. It fills playerFl and is centred, so
        // playerFl must exist once super.initView() returns.
        mVideoView = new VideoViewer(getActivityForNotNull());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        layoutParams.gravity = Gravity.CENTER;
        playerFl.addView(mVideoView, layoutParams);
    }

    @Override
    protected void onActivityPause() {
        // The position is read before releasePlayer(), because after release it can no longer be
        // read. A value other than -1 is a pending seek that event cases 1003 and 1008 apply on
        // the next start.
        lastProgress = mVideoView.getCurrentTime();
        mVideoView.releasePlayer();
    }

    @Override
    protected void onActivityResume() {
        // The pause path released the player, so resuming builds a new one through play() instead
        // of calling resumePlay.
        play();
    }

    @Override
    protected void initPlayer() {
        // Every event the viewer reports reaches this activity only through this handler. The
        // viewer puts the event code in arg1.
        mVideoView.setHandler(mPlayerEventHandler);
    }

    /**
     * The no-argument Handler binds to the looper of the thread building the activity, so UI
     * updates below run on that thread.
     */
    public Handler mPlayerEventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the player event code sent by VideoViewer
            switch (msg.arg1) {
                case 1002:
                    // The setup runs once per preparation. isPrepareFinish is cleared again only
                    // by case 1001, which lets the next 1002 redo it.
                    if (!isPrepareFinish) {
                        isPrepareFinish = true;
                        // A total time of 0 hides the duration labels and both seek bars, because
                        // there is no range to show or seek in.
                        if (mVideoView.getTotalTime() == 0) {
                            totalTimeNormalTv.setVisibility(View.INVISIBLE);
                            totalTimeFullscreenTv.setVisibility(View.INVISIBLE);
                            totalTimeNormalTv.setText("");
                            totalTimeFullscreenTv.setText("");
                            progressNormalSeekBar.setVisibility(View.INVISIBLE);
                            progressFullscreenSeekBar.setVisibility(View.INVISIBLE);
                        } else {
                            totalTimeNormalTv.setVisibility(View.VISIBLE);
                            totalTimeFullscreenTv.setVisibility(View.VISIBLE);
                            totalTimeNormalTv.setText(Constants.getMediaTime((int) mVideoView.getTotalTime()));
                            totalTimeFullscreenTv.setText(Constants.getMediaTime((int) mVideoView.getTotalTime()));
                            progressNormalSeekBar.setVisibility(View.VISIBLE);
                            progressFullscreenSeekBar.setVisibility(View.VISIBLE);
                        }
                        progressNormalSeekBar.setProgress(0);
                        progressFullscreenSeekBar.setProgress(0);
                        currentTimeNormalTv.setText(Constants.getMediaTime(0));
                        currentTimeFullscreenTv.setText(Constants.getMediaTime(0));
                        putSystemUiFlag(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                        // Only in portrait is the normal frame resized to the viewer's layoutH.
                        // That height is also stored in normalVideoHeight, presumably for
                        // restoring the frame later.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            normalVideoHeight = mVideoView.layoutH;
                            ViewGroup.LayoutParams layoutParams = normalPlayerFl.getLayoutParams();
                            layoutParams.height = mVideoView.layoutH;
                            normalPlayerFl.setLayoutParams(layoutParams);
                        }
                    }
                    break;
                // Case 1001 resets the play controls and clears isPrepareFinish and isBeginToPlay,
                // so the next 1002 and 1003 take their first-time branches again.
                case 1001:
                    playIconIv.setVisibility(View.VISIBLE);
                    playNormalIv.setSelected(false);
                    playFullscreenIv.setSelected(false);
                    isPrepareFinish = false;
                    isBeginToPlay = false;
                    putTimeContent(true);
                    break;
                case 1003:
                    // While buffering is flagged, this case changes nothing except the system UI
                    // flags; case 1008 takes over once buffering ends.
                    if (!isBuffering) {
                        if (!isBeginToPlay) {
                            isBeginToPlay = true;
                            // Example: a pause at 42000 ms stores lastProgress = 42000. On this
                            // first start setTime(42000) runs, and -1 is restored so later starts
                            // don't jump back.
                            if (lastProgress != -1) {
                                mVideoView.getMediaPlayer().setTime(lastProgress);
                                lastProgress = -1;
                            }
                            // After the seek, playback is paused and then resumed 300 ms later on
                            // the main looper, instead of continuing straight on.
                            mVideoView.pausePlay(false);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mVideoView.resumePlay(false);
                                }
                            }, 300);
                        } else {
                            // Once playback has begun, repeat events of this code only switch the
                            // controls to their playing look.
                            playIconIv.setVisibility(View.GONE);
                            playNormalIv.setSelected(true);
                            playFullscreenIv.setSelected(true);
                        }
                    }
                    putSystemUiFlag(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                    break;
                case 1004:
                    putTimeContent(false);
                    break;
                case 1005:
                    playIconIv.setVisibility(View.VISIBLE);
                    playNormalIv.setSelected(false);
                    playFullscreenIv.setSelected(false);
                    break;
                case 1006:
                    isBuffering = true;
                    // The loading dialog stays up until case 1007 or 1008 dismisses it, and each
                    // of those skips dismissal under its own flags.
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), getString(R.string.is_buffering));
                    LogUtil.e("MSG_VIDEOVIEWER_BUFFER");
                    playIconIv.setVisibility(View.VISIBLE);
                    playNormalIv.setSelected(false);
                    playFullscreenIv.setSelected(false);
                    break;
                case 1007:
                    // Case 1007 waits 600 ms before acting. It then clears isChangeOrientation
                    // and, if neither buffering nor GPS loading is pending, hides the dialog and
                    // matches the icons to whether the player is playing at that moment.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e("MSG_VIDEOVIEWER_VOUT");
                            isChangeOrientation = false;
                            if (!isBuffering && !isLoadingGPSInfo) {
                                DialogUtil.dismissLoadingDialog();
                                playIconIv.setVisibility(mVideoView.isPlaying() ? View.GONE : View.VISIBLE);
                                playNormalIv.setSelected(mVideoView.isPlaying());
                                playFullscreenIv.setSelected(mVideoView.isPlaying());
                            }
                        }
                    }, 600);
                    break;
                case 1008:
                    // Case 1008 clears buffering. The dialog stays up while GPS info is loading or
                    // an orientation change has not yet been cleared by case 1007.
                    isBuffering = false;
                    if (!isLoadingGPSInfo && !isChangeOrientation) {
                        DialogUtil.dismissLoadingDialog();
                    }
                    // While GPS info is loading, playback is held paused and the first-start seek
                    // is not done yet. isBeginToPlay stays false, so a later 1008 or 1003 still
                    // performs it.
                    if (isLoadingGPSInfo) {
                        mVideoView.pausePlay(false);
                    } else {
                        if (!isBeginToPlay) {
                            isBeginToPlay = true;
                            if (lastProgress != -1) {
                                mVideoView.getMediaPlayer().setTime(lastProgress);
                                lastProgress = -1;
                            }
                            mVideoView.pausePlay(false);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mVideoView.resumePlay(false);
                                }
                            }, 300);
                        } else {
                            playIconIv.setVisibility(View.GONE);
                            playNormalIv.setSelected(true);
                            playFullscreenIv.setSelected(true);
                        }
                    }
                    putSystemUiFlag(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void afterOrientationChange() {
        // The viewer is redrawn for the new layout before playback resumes.
        mVideoView.refreshView();
        mVideoView.resumePlay(false);
    }

    @Override
    protected long getCurrentTime() {
        return mVideoView.getCurrentTime();
    }

    @Override
    protected long getTotalTime() {
        return mVideoView.getTotalTime();
    }

    @Override
    protected boolean isSeekable() {
        // Seekability and setTime both go straight to the underlying media player, so they work
        // only while one exists.
        return mVideoView.getMediaPlayer().isSeekable();
    }

    @Override
    protected boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    @Override
    protected void setTime(long time) {
        mVideoView.getMediaPlayer().setTime(time);
    }

    @Override
    protected void play() {
        // The player is created 100 ms later on the main looper, unless the screen was paused
        // meanwhile (its resume plays again). Device files pass true and 300, other sources false
        // and 250.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the screen was paused during the 100 ms delay, creation is skipped;
                // onActivityResume will call play() again.
                if (isPause) {
                    return;
                }
                mVideoView.createPlayer(fileData.getUrl(), "FILE_FROM_DEVICE".equals(fileFrom),
                        "FILE_FROM_DEVICE".equals(fileFrom) ? 300 : 250);
            }
        }, 100);
    }

    @Override
    protected void playToggle() {
        if (mVideoView.isPlaying()) {
            mVideoView.pausePlay(false);
        } else {
            // A null media player means none was created yet or it was released. A new one is
            // built through play(), because there is nothing to resume.
            if (mVideoView.getMediaPlayer() == null) {
                play();
            } else {
                mVideoView.resumePlay(false);
            }
        }
    }

    @Override
    protected void pausePlay(boolean isCalledOnResume) {
        // The flag is passed to the viewer unchanged; its effect is decided there.
        mVideoView.pausePlay(isCalledOnResume);
    }

    @Override
    protected void resumePlay(boolean isCalledOnResume) {
        mVideoView.resumePlay(isCalledOnResume);
    }

    @Override
    protected void releasePlayer() {
        // Unlike onActivityPause, this release does not save the position, so no seek back happens
        // afterwards.
        mVideoView.releasePlayer();
    }
}

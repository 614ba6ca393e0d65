/*
 * Shows a connected camera device's live RTSP stream and drives record, capture, camera switch,
 * audio and settings from a portrait toolbar and a landscape full-screen overlay. On resume a
 * worker thread registers the Wi-Fi event handler, checks the heartbeat, status and card state,
 * optionally switches the device to mode 1, and then loads the stream into the IJK player. A
 * one-second Timer blinks the record indicator and advances the elapsed recording time. Record,
 * capture, camera switch and audio commands run on worker threads, and the enabled state of the
 * toolbar buttons doubles as a busy flag that onClick and the loading-dialog dismiss checks read.
 * Device events, including key presses, arrive through eventHandler and either re-run the status
 * check or go through the same click handler.
 */
package com.dalmevan.gwm.page.activity.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.corelink.widget.utils.DialogUtil;
import com.dalmevan.gwm.R;
import com.dalmevan.gwm.page.activity.BaseActivity;
import com.dalmevan.gwm.util.GWMProfileItem;
import com.novatek.tools.util.DeviceTools;
import com.novatek.tools.util.LogUtil;
import com.novatek.tools.util.ToastUtil;
import com.novatek.tools.view.IJKVideoPlayer;
import com.ntk.nvtkit.NVTKitModel;
import com.ntk.util.ProfileItem;
import com.ntk.util.SocketHBModel;
import com.ntk.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PreviewActivity extends BaseActivity {

    /**
     * 1000 * 60 * 20 = 1,200,000 ms. onPrepared posts reloadRtspRunnable with this delay after
     * each successful prepare. loadRTSP and onPause remove the pending post, so a manual reload or
     * a pause restarts the count.
     */
    private static final long RELOAD_RTSP_TIME = 1000 * 60 * 20; //20分钟后重新 load rtsp

    /**
     * Read only in onActivityResult, where this code together with RESULT_OK copies the lock flag
     * back into isLock.
     */
    private static final int REQUEST_CODE_TO_FULLSCREEN = 1000;

    /**
     * The single player view. orientationChangeViews moves it between playerNormalFl (portrait)
     * and playerFullscreenFl (landscape), detaching it from its old parent first.
     */
    @BindView(R.id.player_surface)
    protected IJKVideoPlayer mVideoView;

    /**
     * Most indicators and buttons come in pairs, one in the portrait layout and one in the
     * full-screen overlay. The code updates both of a pair together, so they agree after a
     * rotation.
     */
    @BindView(R.id.iv_record_status_fullscreen)
    protected ImageView recordStatusFullscreenIv;
    @BindView(R.id.iv_default_display)
    protected ImageView defaultDisplayIv;
    @BindView(R.id.iv_lock_logo)
    protected ImageView lockLogoIv;

    @BindView(R.id.rl_tool_top)
    protected RelativeLayout toolTopRl;
    @BindView(R.id.rl_tool_bottom)
    protected RelativeLayout toolBottomRl;

    /**
     * initView sets playerNormalFl to a 16:9 height of the window width. playerFullscreenFl holds
     * the player while in landscape, and taps on it toggle the toolbars.
     */
    @BindView(R.id.fl_player_normal)
    protected FrameLayout playerNormalFl;
    @BindView(R.id.fl_player_fullsrceen)
    protected FrameLayout playerFullscreenFl;
    @BindView(R.id.cl_fullscreen_view)
    protected ConstraintLayout fullscreenViewCl;
    @BindView(R.id.iv_back_fullscreen)
    protected ImageView backFullscreenIv;
    @BindView(R.id.ll_fullscreen)
    protected LinearLayout fullscreenToggleLL;


    @BindView(R.id.iv_record_status)
    protected ImageView recordStatusIv;
    @BindView(R.id.tv_record_time)
    protected TextView recordTimeTv;
    @BindView(R.id.tv_record_time_fullscreen)
    protected TextView recordTimeFullscreenTv;
    @BindView(R.id.iv_lock_logo_fullscreen)
    protected ImageView lockLogoFullscreenIv;


    /**
     * recordLL and recordFullscreenIv are disabled while a record command is pending. onClick and
     * every loading-dialog dismiss check read that enabled state.
     */
    @BindView(R.id.iv_record)
    protected ImageView recordIv;
    @BindView(R.id.iv_record_fullscreen)
    protected ImageView recordFullscreenIv;
    @BindView(R.id.tv_record)
    protected TextView recordTv;
    @BindView(R.id.ll_record)
    protected LinearLayout recordLL;


    @BindView(R.id.iv_capture_fullscreen)
    protected ImageView captureFullscreenIv;
    @BindView(R.id.tv_capture)
    protected TextView captureTv;
    @BindView(R.id.ll_capture)
    protected LinearLayout captureLL;


    @BindView(R.id.iv_change_camera)
    protected ImageView changeCameraIv;
    @BindView(R.id.iv_change_camera_fullscreen)
    protected ImageView changeCameraFullscreenIv;
    @BindView(R.id.tv_change_camera)
    protected TextView changeCameraTv;
    @BindView(R.id.ll_change_camera)
    protected LinearLayout changeCameraLl;


    @BindView(R.id.iv_voice_toggle)
    protected ImageView voiceToggleIv;
    @BindView(R.id.iv_voice_toggle_fullscreen)
    protected ImageView voiceToggleFullscreenIv;
    @BindView(R.id.ll_voice_toggle)
    protected LinearLayout voiceToggleLl;


    @BindView(R.id.ll_setting)
    protected LinearLayout settingLL;

    /**
     * isWifiConnect is updated by onDeviceConnectChange and gates onClick, resume and the timer's
     * UI work. isPause is true between onPause and onResume, and loadRTSP does nothing while it is
     * set.
     */
    private boolean isWifiConnect = true, isPause = false;
    /**
     * mode is set to 1 before each status check, and record needs mode 1 to run. The mode 0
     * branches show free_capture_num instead of a time. height is the 16:9 player height computed
     * in initView.
     */
    private int mode = 1, height;
    /**
     * isRecording is written by worker threads (record) and by UI-thread code (checkDeviceStatus's
     * UI block), and it is read by the Timer thread. isHeartbeat becomes true once the device
     * answers with a usable init state.
     */
    private boolean isRecording = false, isBRC = false, isHeartbeat = false;
    /**
     * Elapsed recording seconds. MyTimerTask advances it locally and resyncs it from the device,
     * and checkDeviceStatus resets it to the device time or to 0.
     */
    private int recTimeNum = 0;
    private String recTime;
    private Timer blinkTimer;
    /**
     * Last status map returned by qryDeviceStatus. It is null when that query failed.
     */
    private Map deviceStatusMap;
    private ArrayList<String> movie_res_indexList, movie_res_infoList;

    /**
     * max_rec_time is fetched only when the device is recordable and status key 2016 reads "0". It
     * is parsed as seconds in checkDeviceStatus.
     */
    private String free_capture_num, max_rec_time;

    private boolean voiceOn = false;
    /**
     * Index into ProfileItem.list_front_rear_camera_index. It stays -1 until status key 3028 is
     * read, and changeCamera's increment turns -1 into 0.
     */
    private int cameraTypeId = -1;
    /**
     * Set by event 8 or the activity result and cleared by event 9. checkDeviceStatus also clears
     * it whenever the device is not recording.
     */
    private boolean isLock = false;

    private boolean isToolShow = true;

    /**
     * true only for the first onResume. That call constructs NVTKitModel and asks onResumeTask for
     * the live view links, card status and mode change; later resumes skip all of these.
     */
    private boolean isFirstTimeStart = true;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_preview;
    }

    /**
     * Besides sizing the player frame and its placeholder image, this creates handler. loadRTSP,
     * onPrepared and onPause all use it to post or remove the 20-minute reload.
     */
    @Override
    protected void initView() {
        super.initView();
        setTitleStr(getString(R.string.device));
        mVideoView.setVideoListener(videoListener);
        setLeftBtnVisible(View.VISIBLE);
        recordStatusIv.setSelected(isWifiConnect);
        recordStatusFullscreenIv.setSelected(isWifiConnect);
        voiceToggleIv.setSelected(true);
        voiceToggleFullscreenIv.setSelected(true);
        // Integer 16:9 height from the window width. For example, a 1080 px window gives 1080 * 9
        // / 16 = 9720 / 16 = 607 px, because the fraction is dropped.
        height = DeviceTools.getWindowWidth() * 9 / 16;
        ViewGroup.LayoutParams layoutParams = playerNormalFl.getLayoutParams();
        layoutParams.height = height;
        playerNormalFl.setLayoutParams(layoutParams);

        layoutParams = defaultDisplayIv.getLayoutParams();
        layoutParams.height = height;
        defaultDisplayIv.setLayoutParams(layoutParams);

        // The no-argument Handler binds to the looper of the thread running initView, so
        // reloadRtspRunnable runs there.
        handler = new Handler();
    }

    @Override
    protected void onLeftBtnClick() {
        // In landscape the left button rotates back to portrait instead of leaving the page.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationToggle();
        } else {
            super.onLeftBtnClick();
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule for the system back key: from landscape, back returns to portrait first.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationToggle();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 需要设置为全屏，因此需要设置 固定 configChanges 属性
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 检测屏幕的方向：纵向或横向
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //当前为竖屏
            orientationChangeViews(true);
        } else {
            //当前为横屏
            orientationChangeViews(false);
        }
    }

    /**
     * Rebuilds the player for the new orientation. It shows the loading dialog if video is
     * playing, shows the overlay only in landscape, releases the player, resizes it to match its
     * parent and re-adds it to the container for the new orientation. After 300 ms it reloads the
     * stream and re-enables the two toggle controls that orientationToggle disabled. onPrepared
     * later dismisses the dialog.
     */
    private void orientationChangeViews(boolean isVertical) {
        if (mVideoView.isPlaying()) {
            DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        }
        fullscreenViewCl.setVisibility(isVertical ? View.GONE : View.VISIBLE);
        // Both containers are emptied and the player is also removed from whatever parent it still
        // has. addView throws IllegalStateException for a view that already has a parent.
        playerFullscreenFl.removeAllViews();
        playerNormalFl.removeAllViews();
        // Released here because the stream restarts through loadRTSP in the delayed task below.
        mVideoView.release();
        ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mVideoView.setLayoutParams(lp);
        ViewGroup viewGroup = (ViewGroup) mVideoView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mVideoView);
        }
        if (isVertical) {
            playerNormalFl.addView(mVideoView);
        } else {
            playerFullscreenFl.addView(mVideoView);
        }

        // Applied right after the move, so the bars are hidden or shown before the stream comes
        // back.
        putSystemUiFlag(isVertical);
        // The 300 ms delay lets the re-parented view settle before loading. Only this task
        // re-enables fullscreenToggleLL and backFullscreenIv.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadRTSP();
                fullscreenToggleLL.setEnabled(true);
                backFullscreenIv.setEnabled(true);
            }
        }, 300L);
    }

    /**
     * Portrait keeps only the layout flags, so the status and navigation bars stay visible.
     * Landscape also hides both bars, uses immersive mode and sets the window's FLAG_FULLSCREEN.
     * onPrepared and the record, capture and voice completions call this again with the current
     * orientation.
     */
    private void putSystemUiFlag(boolean isVertical) {

        fullscreenViewCl.setSystemUiVisibility(
                isVertical ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN      // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        if (isVertical) {
            //取消状态栏全屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    /**
     * 重新 load rtsp 时长 为 20 分钟， 重新 load rtsp
     */
    private Handler handler;
    /**
     * Re-runs loadRTSP on handler's thread when the 20-minute post fires.
     */
    private Runnable reloadRtspRunnable = new Runnable() {
        @Override
        public void run() {
            loadRTSP();
        }
    };

    /**
     * Disables both toggle controls until orientationChangeViews' delayed task re-enables them, so
     * a second tap cannot request another rotation mid-change. The requested orientation then
     * reaches onConfigurationChanged.
     */
    private void orientationToggle() {
        fullscreenToggleLL.setEnabled(false);
        backFullscreenIv.setEnabled(false);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before resume because resume and loadRTSP both check it.
        isPause = false;
        // The first-start value is passed on before it is cleared, so only the first resume does
        // the one-time setup.
        resume(isFirstTimeStart);
        if (isFirstTimeStart) {
            isFirstTimeStart = false;
        }
    }


    /**
     * Works only while connected and not paused. On the first start it constructs NVTKitModel with
     * this activity and enables BRC firmware adjust on its own thread. Every resume then, after
     * 300 ms on the main thread, shows the loading dialog and runs onResumeTask with auto-record
     * on and the other four flags equal to the first-start flag.
     */
    private void resume(boolean isFirstTimeStart) {
        if (isWifiConnect) {
            if (!isPause) {
                if (isFirstTimeStart) {
                    new NVTKitModel(getActivityForNotNull());
                    Thread setMovieBRCEnableFWAdjust = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            NVTKitModel.setMovieBRCEnableFWAdjust(true);
                        }
                    });
                    // Not joined: the main thread does not wait for the device. The status task below
                    // sends its first query 1.3 s later.
                    setMovieBRCEnableFWAdjust.start();
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the status task if the activity started finishing during the 300
                        // ms wait.
                        if (isFinishing()) {
                            return;
                        }
                        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                        onResumeTask(true, isFirstTimeStart, isFirstTimeStart, isFirstTimeStart, isFirstTimeStart);
                    }
                }, 300L);

            }
        }
    }

    //RTSP Information
    IJKVideoPlayer.VideoListener videoListener = new IJKVideoPlayer.VideoListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            LogUtil.e("videoListener  buffer:" + percent);
        }

        // A completed stream is loaded again at once from Util.movie_url, unless the activity is
        // paused.
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            LogUtil.e("videoListener  onCompletion");
            loadRTSP();
        }

        // Both only log and return false, so this listener handles neither event.
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            LogUtil.e("videoListener  onError  what:" + what + ", extra:" + extra);
            return false;
        }

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            LogUtil.e("videoListener  onInfo  what:" + what + ", extra:" + extra);
            return false;
        }

        // Starts playback and schedules the 20-minute reload. After 300 ms it hides the
        // placeholder image, dismisses the loading dialog shown by resume or rotation, and
        // reapplies the UI flags for the current orientation.
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {

            mVideoView.start();
            handler.postDelayed(reloadRtspRunnable, RELOAD_RTSP_TIME);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    defaultDisplayIv.setVisibility(View.GONE);
                    DialogUtil.dismissLoadingDialog();
                    putSystemUiFlag(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                }
            }, 300L);


        }

        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {

        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {

        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Set before pause so that any loadRTSP a worker thread calls after this point does
        // nothing.
        isPause = true;
        pause();
        // Drops the pending 20-minute reload; onPrepared schedules a new one after the next load.
        handler.removeCallbacks(reloadRtspRunnable);
    }

    /**
     * Runs on the Timer thread every 1000 ms. It does device I/O there and hands the view updates
     * to the UI thread.
     */
    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // 录像时长本地累加，为 0 或每满 60 秒时向设备查询一次
            if (isRecording) {
                // Example: at 58 the counter goes to 59 locally. At 59, (59 + 1) % 60 == 0, so the
                // device is queried and its reply, say "60", replaces the counter. At 60, 61 % 60
                // != 0, so it goes on locally to 61. An empty reply leaves the counter unchanged.
                if (recTimeNum != 0 && ((recTimeNum + 1) % 60) != 0) {
                    recTimeNum++;
                } else {
                    recTime = NVTKitModel.qryRecTime();
                    if (!TextUtils.isEmpty(recTime)) {
                        recTimeNum = Integer.valueOf(recTime);
                    }
                }
            }
            // While recording, each tick swaps both status icons between VISIBLE and INVISIBLE, so
            // they blink with a one-second period. When not recording both are set to GONE.
            // Nothing changes while disconnected.
            getActivityForNotNull().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isWifiConnect) {
                        if (isRecording) {
                            if (recordStatusIv.getVisibility() == View.VISIBLE) {
                                recordStatusIv.setVisibility(View.INVISIBLE);
                                recordStatusFullscreenIv.setVisibility(View.INVISIBLE);
                            } else {
                                recordStatusIv.setVisibility(View.VISIBLE);
                                recordStatusFullscreenIv.setVisibility(View.VISIBLE);
                            }
                            // Formats seconds as HH:MM:SS. 3725 gives 3725 / 3600 = 1, (3725 / 60)
                            // % 60 = 62 % 60 = 2 and 3725 % 60 = 5, so "01:02:05". Hours do not
                            // wrap, so 360000 shows "100:00:00".
                            final String timetext = String.format("%02d", recTimeNum / 3600) + ":" + String.format("%02d", ((recTimeNum / 60) % 60)) + ":" + String.format("%02d", (recTimeNum % 60));
                            recordTimeTv.setText(timetext);
                            recordTimeFullscreenTv.setText(timetext);
                        } else {
                            recordStatusIv.setVisibility(View.GONE);
                            recordStatusFullscreenIv.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, which is why onResumeTask always
     * builds a new blinkTimer.
     */
    private void pause() {
        isBRC = false;
        if (blinkTimer != null)
            blinkTimer.cancel();
        mVideoView.release();
    }

    /**
     * Sends the EV value from a key event on a new thread, so the device call does not block the
     * handler's thread.
     */
    private void setEV(final String which) {
        Thread setEVThread = new Thread(new Runnable() {
            @Override
            public void run() {
                NVTKitModel.setMovieEV(which);
            }
        });
        setEVThread.start();
    }

    /**
     * Runs the reconnect sequence on a new thread, but only when the AP state is DISABLED or
     * ENABLED; any other state does nothing. On that thread it re-registers eventHandler, builds
     * GWMProfileItem, sets mode 1, runs checkDeviceStatus, optionally changes the device mode, and
     * then loads the stream. The two branches differ in where the blink timer starts: after a
     * successful check on the worker thread, or at once on the calling thread whatever the result.
     */
    private void onResumeTask(final boolean hasToAutoRecord, final boolean hasToGetLiveViewFMT, final boolean hasToGetDeviceRecSizeList,
                              final boolean hasToGetCardStatus, final boolean hasToChangeMode) {
        if (NVTKitModel.getWifiApState().equals(Util.WIFI_AP_STATE.WIFI_AP_STATE_DISABLED)) {
            Thread checkCameraStatusTask = new Thread(new Runnable() {

                @Override
                public void run() {
                    NVTKitModel.removeWifiEventListener();
                    // A 1 s pause sits between removing and re-registering the listener. An
                    // interrupt is only logged, and the sequence continues.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    NVTKitModel.setWifiEventListener(eventHandler); // init the WiFiEvent handler.
                    new GWMProfileItem();

                    // mode is reset to 1 before the check, so the UI block inside
                    // checkDeviceStatus formats recording times rather than a capture count.
                    mode = 1;

                    if (!checkDeviceStatus(hasToAutoRecord, hasToGetLiveViewFMT, hasToGetDeviceRecSizeList, hasToGetCardStatus)) {
                        return;
                    }

                    // Starts non-null, so when no mode change is requested the null check passes
                    // and the stream still loads.
                    String modeChangeResponse = "success";

                    if (hasToChangeMode) {
                        modeChangeResponse = NVTKitModel.changeMode(1);
                        LogUtil.e("mode_change result:" + modeChangeResponse);
                    }

                    // A null changeMode reply ends the task before loadRTSP, and in this branch
                    // the blink timer is not started either.
                    if (modeChangeResponse == null) {
                        return;
                    }
                    loadRTSP();

                    if (blinkTimer != null)
                        blinkTimer.cancel();
                    // Timer(true) runs on a daemon thread. The previous timer is cancelled first,
                    // so only one blink task ticks.
                    blinkTimer = new Timer(true);
                    blinkTimer.schedule(new MyTimerTask(), 1000, 1000);
                }
            });
            checkCameraStatusTask.start();
        } else if (NVTKitModel.getWifiApState().equals(Util.WIFI_AP_STATE.WIFI_AP_STATE_ENABLED)) {
            Thread checkCameraStatusTask = new Thread(new Runnable() {

                @Override
                public void run() {
                    NVTKitModel.removeWifiEventListener();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    NVTKitModel.setWifiEventListener(eventHandler); // init the WiFiEvent handler.
                    new GWMProfileItem();

                    mode = 1;

                    if (!checkDeviceStatus(hasToAutoRecord, hasToGetLiveViewFMT, hasToGetDeviceRecSizeList, hasToGetCardStatus)) {
                        return;
                    }

                    String modeChangeResponse = "success";

                    if (hasToChangeMode) {
                        modeChangeResponse = NVTKitModel.changeMode(1);
                        LogUtil.e("mode_change result:" + modeChangeResponse);
                    }

                    if (modeChangeResponse == null) {
                        LogUtil.e("mode_change fail");
                        return;
                    }
                    loadRTSP();
                }
            });
            checkCameraStatusTask.start();

            // In the ENABLED branch the timer starts right after the worker thread is launched,
            // before the status check has finished.
            if (blinkTimer != null)
                blinkTimer.cancel();
            blinkTimer = new Timer(true);
            blinkTimer.schedule(new MyTimerTask(), 1000, 1000);
        }
    }

    /**
     * Blocking device queries meant for worker threads; the callers are onResumeTask's thread,
     * record and voiceToggle. It posts true on HAS_TO_WAIT_DEVICE at the start; the early failure
     * returns post false, and the UI block posts false unless it hands off to auto-record, whose
     * record call posts false when done. It returns false on no heartbeat, on a null status map,
     * or if the activity finished during the card query, and true otherwise.
     */
    private boolean checkDeviceStatus(boolean hasToAutoRecord, boolean hasToGetLiveViewFMT, boolean hasToGetDeviceRecSizeList, boolean hasToGetCardStatus) {
        EventBus.getDefault().post(true, "HAS_TO_WAIT_DEVICE");
        String heartBeat;
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        heartBeat = NVTKitModel.devHeartBeat();
        if (null == heartBeat) {
            LogUtil.e("heartbeat no response");
            LogUtil.e(Util.device_ip);
            EventBus.getDefault().post(false, "HAS_TO_WAIT_DEVICE");
            // The loading dialog is dismissed only when all eight action controls are enabled.
            // While another command holds its buttons disabled, that command's own completion
            // dismisses the dialog instead.
            if (recordLL.isEnabled() && captureLL.isEnabled() && changeCameraLl.isEnabled() && voiceToggleLl.isEnabled() &&
                    recordFullscreenIv.isEnabled() && captureFullscreenIv.isEnabled() && changeCameraFullscreenIv.isEnabled() && voiceToggleFullscreenIv.isEnabled()) {
                DialogUtil.dismissLoadingDialog();
            }
            return false;
        } else {
            // Init state 2 or 3 only logs and leaves isHeartbeat as it was. Any other state sets
            // it true, and the field stays true on later calls.
            if (NVTKitModel.getInitState() == 2) {
                LogUtil.e("Bad Command!!");
            } else if (NVTKitModel.getInitState() == 3) {
                LogUtil.e("Unknown Device!!");
            } else
                isHeartbeat = true;
        }

        String card_status_string = "";
        if (isHeartbeat) {
            // Stores the live view links in Util. loadRTSP reads Util.movie_url, and a missing key
            // keeps the previous link.
            if (hasToGetLiveViewFMT) {
                final Map LiveViewFMT_map = NVTKitModel.get_liveView_FMT();
                if (null != LiveViewFMT_map && null != LiveViewFMT_map.get("MovieLiveViewLink")) {
                    Util.movie_url = LiveViewFMT_map.get("MovieLiveViewLink").toString();
                }
                if (null != LiveViewFMT_map && null != LiveViewFMT_map.get("PhotoLiveViewLink")) {
                    Util.photo_url = LiveViewFMT_map.get("PhotoLiveViewLink").toString();
                }
            }

            Map status_map = NVTKitModel.qryDeviceStatus();
            deviceStatusMap = status_map;
            if (status_map == null) {
                EventBus.getDefault().post(false, "HAS_TO_WAIT_DEVICE");
                if (recordLL.isEnabled() && captureLL.isEnabled() && changeCameraLl.isEnabled() && voiceToggleLl.isEnabled() &&
                        recordFullscreenIv.isEnabled() && captureFullscreenIv.isEnabled() && changeCameraFullscreenIv.isEnabled() && voiceToggleFullscreenIv.isEnabled()) {
                    DialogUtil.dismissLoadingDialog();
                }
                return false;
            }
            // Status entries are read with an unchecked cast to String keys and values. Key 2007
            // sets voiceOn (true only for "1"). Key 3028 maps its value to an index in
            // list_front_rear_camera_index, the same list changeCamera writes from.
            Iterator sIterator = status_map.entrySet().iterator();
            while (sIterator.hasNext()) {
                Map.Entry<String, String> sEntry = (Map.Entry<String, String>) sIterator.next();
                final String key = sEntry.getKey();
                final String value = sEntry.getValue();
                if (key.equals("2005")) {
                    getActivityForNotNull().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
                if (key.equals("1002") && mode == 0) {
                    getActivityForNotNull().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
                if (key.equals("2007")) {
                    if ("1".equals(value)) {
                        voiceOn = true;
                    } else {
                        voiceOn = false;
                    }
                }

                if (key.equals("3028")) {
                    cameraTypeId = ProfileItem.selectMenuIndex(value, ProfileItem.list_front_rear_camera_index);
                }

            }

            if (hasToGetCardStatus) {
                String card_status = NVTKitModel.qryCardStatus();
                // qryCardStatus blocks. If the activity finished during the wait, this returns
                // before getString or any UI work.
                if (getActivityForNotNull().isFinishing()) {
                    return false;
                }
                // Only "1" sets isRecAble to true. A code not listed here, or no reply, leaves
                // isRecAble as it was and card_status_string empty.
                switch (String.valueOf(card_status)) {
                    case "0":
                        card_status_string = getString(R.string.removed);
                        NVTKitModel.isRecAble = false;
                        break;
                    case "1":
                        card_status_string = getString(R.string.inserted);
                        NVTKitModel.isRecAble = true;
                        break;
                    case "2":
                        card_status_string = getString(R.string.locked);
                        NVTKitModel.isRecAble = false;
                        break;
                    case "3024":
                        card_status_string = getString(R.string.disk_error);
                        NVTKitModel.isRecAble = false;
                        break;
                    case "3025":
                        card_status_string = getString(R.string.unknown_format);
                        NVTKitModel.isRecAble = false;
                        break;
                    case "3026":
                        card_status_string = getString(R.string.unformatted);
                        NVTKitModel.isRecAble = false;
                        break;
                    case "3027":
                        card_status_string = getString(R.string.not_init);
                        NVTKitModel.isRecAble = false;
                        break;
                    case "3028":
                        card_status_string = getString(R.string.init_ok);
                        NVTKitModel.isRecAble = false;
                        break;
                    case "3029":
                        card_status_string = getString(R.string.num_full);
                        NVTKitModel.isRecAble = false;
                        break;
                }
            }
            // Refreshes times only when the device can record. recTime holds the current elapsed
            // seconds, and max_rec_time is fetched only while key 2016 reads "0". Both strings are
            // parsed in the UI block below.
            if (NVTKitModel.isRecAble) {
                if ("0".equals(status_map.get("2016"))) {
                    max_rec_time = NVTKitModel.qryMaxRecSec();
                }
                recTime = NVTKitModel.qryRecTime();
            }
            // Copied into a final local so the UI runnable can read it.
            final String cardStatusStr = card_status_string;
            getActivityForNotNull().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Camera switching is enabled, and its label white, only when the list has
                    // more than one entry; otherwise the label turns gray.
                    changeCameraIv.setEnabled(ProfileItem.list_front_rear_camera_index.size() > 1);
                    changeCameraTv.setTextColor(ContextCompat.getColor(getActivityForNotNull(), ProfileItem.list_front_rear_camera_index.size() > 1 ?
                            R.color.white_FFFFFF : R.color.gray_989898));
                    voiceToggleIv.setSelected(voiceOn);
                    voiceToggleFullscreenIv.setSelected(voiceOn);
                    if (NVTKitModel.isRecAble) {
                        // When key 2016 reads "1", the device is taken as already recording, so
                        // auto-record is not attempted. The map is this check's own reply.
                        if ("1".equals(status_map.get("2016"))) {
                            isRecording = true;
                            EventBus.getDefault().post(false, "HAS_TO_WAIT_DEVICE");
                        } else {
                            isRecording = false;
                            if (hasToAutoRecord) {
                                // Auto-record is controlled by the "autoRecord" flag in the "SET"
                                // preferences, which defaults to true when never stored.
                                if (getActivityForNotNull().getSharedPreferences("SET", Context.MODE_PRIVATE)
                                        .getBoolean("autoRecord", true)) {
                                    if (NVTKitModel.isRecAble) {
                                        // Disabling the record buttons before the 300 ms delay
                                        // blocks the other actions in onClick and stops this
                                        // block's dismiss check below. record's own completion
                                        // re-enables the buttons and dismisses the dialog.
                                        recordLL.setEnabled(false);
                                        recordFullscreenIv.setEnabled(false);
                                        // Created inside the runOnUiThread block, so this Handler
                                        // posts to the main looper.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                record(false);
                                            }
                                        }, 300l);
                                    } else {
                                        EventBus.getDefault().post(false, "HAS_TO_WAIT_DEVICE");
                                    }
                                } else {
                                    EventBus.getDefault().post(false, "HAS_TO_WAIT_DEVICE");
                                }
                            } else {
                                EventBus.getDefault().post(false, "HAS_TO_WAIT_DEVICE");
                            }
                        }
                    } else {
                        isRecording = false;
                    }
                    setRecordUI();

                    // The lock flag never outlives a recording; both lock icons then mirror it.
                    if (!isRecording) {
                        isLock = false;
                    }
                    lockLogoIv.setVisibility(isLock ? View.VISIBLE : View.INVISIBLE);
                    lockLogoFullscreenIv.setVisibility(isLock ? View.VISIBLE : View.INVISIBLE);
                    // When recordable in mode 1, a recording device shows recTime and resyncs the
                    // counter, and an idle device shows max_rec_time and resets the counter to 0;
                    // for example "7200" shows "02:00:00". A null or non-numeric string throws
                    // NumberFormatException and blanks both labels. When not recordable, the card
                    // status text is shown, which is empty for unknown codes.
                    if (NVTKitModel.isRecAble) {
                        if (mode == 0) {
                            recordTimeTv.setText(free_capture_num);
                            recordTimeFullscreenTv.setText(free_capture_num);
                        } else if (mode == 1) {
                            try {
                                int timeNum;
                                if (isRecording) {
                                    timeNum = Integer.valueOf(recTime);
                                    recTimeNum = timeNum;
                                } else {
                                    timeNum = Integer.valueOf(max_rec_time);
                                    recTimeNum = 0;
                                }
                                String timetext = String.format("%02d", timeNum / 3600) + ":" + String.format("%02d", ((timeNum / 60) % 60)) + ":" + String.format("%02d", (timeNum % 60));
                                recordTimeTv.setText(timetext);
                                recordTimeFullscreenTv.setText(timetext);
                            } catch (NumberFormatException e) {
                                recordTimeTv.setText("");
                                recordTimeFullscreenTv.setText("");
                                e.printStackTrace();
                            }
                        }
                    } else {
                        recordTimeTv.setText(cardStatusStr);
                        recordTimeFullscreenTv.setText(cardStatusStr);
                    }
                    if (recordLL.isEnabled() && captureLL.isEnabled() && changeCameraLl.isEnabled() && voiceToggleLl.isEnabled() &&
                            recordFullscreenIv.isEnabled() && captureFullscreenIv.isEnabled() && changeCameraFullscreenIv.isEnabled() && voiceToggleFullscreenIv.isEnabled()) {
                        DialogUtil.dismissLoadingDialog();
                    }
                }
            });
        } else {
            // No usable heartbeat: nothing is queried or changed besides the dialog, and the
            // method still returns true.
            if (recordLL.isEnabled() && captureLL.isEnabled() && changeCameraLl.isEnabled() && voiceToggleLl.isEnabled() &&
                    recordFullscreenIv.isEnabled() && captureFullscreenIv.isEnabled() && changeCameraFullscreenIv.isEnabled() && voiceToggleFullscreenIv.isEnabled()) {
                DialogUtil.dismissLoadingDialog();
            }
        }
        return true;
    }

    private boolean getBatteryStatus() {
        String battery_level = NVTKitModel.qryBatteryStatus();
        if (null == battery_level) {
            LogUtil.e("battery no response");
            if (recordLL.isEnabled() && captureLL.isEnabled() && changeCameraLl.isEnabled() && voiceToggleLl.isEnabled() &&
                    recordFullscreenIv.isEnabled() && captureFullscreenIv.isEnabled() && changeCameraFullscreenIv.isEnabled() && voiceToggleFullscreenIv.isEnabled()) {
                DialogUtil.dismissLoadingDialog();
            }
            EventBus.getDefault().post(false, "HAS_TO_WAIT_DEVICE");
            return false;
        } else {
            switch (battery_level) {
                case "0":

                case "1":

                case "2":

                case "3":

                case "4":

                case "5":

                    break;
            }
        }
        return false;
    }

    private Handler gpsHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String info = msg.obj.toString();
            switch (msg.what) {
                case 0: // GPS 无效
                    LogUtil.e("GPS_INVALID , info = " + info);
                    break;
                case 1: { // GPS 有效
                    String[] parse = info.split(",");
                    String[] lat = parse[0].split(":");
                    String[] lng = parse[1].split(":");
                    LogUtil.e("GPS_VALID lati=" + lat[1] + ", longi=" + lng[1]);
                }
                break;

                default:
                    break;
            }

        }
    };

    /**
     * Device events arrive as text in msg.obj. Text containing "&" is a key event: its first part
     * picks the action, and for "2" the second part is the EV value. The contains checks run
     * before the exact matches, so their order decides which branch wins. Key events other than
     * "2" go through callOnClick, so onClick's connection and busy checks still apply.
     */
    private Handler eventHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            final String info = msg.obj.toString();
            LogUtil.e("eventHandler   info:" + info);
            // Events that arrive after finish() are ignored, so no toast or device task starts on
            // a closing page.
            if (isFinishing()) {
                return;
            }

            if (Util.isContainExactWord(info, "&")) { //for key
                String[] parse = info.split("&");
                switch (parse[0]) {
                    case "1":
                        changeCameraLl.callOnClick();
                        break;
                    case "2":
                        setEV(parse[1]);
                        break;
                    case "3":
                        settingLL.callOnClick();
                        break;
                    case "5":
                        recordLL.callOnClick();
                        break;
                    case "6":
                        captureLL.callOnClick();
                        break;

                }
            } else if (Util.isContainExactWord(info, "qwer")) {
                LogUtil.e("msg.obj:" + info);

            } else if (Util.isContainExactWord(info, "SocketHBModel")) {
                if (Util.isContainExactWord(info, "on")) {
                } else if (Util.isContainExactWord(info, "off")) {
                }
            } else if (info.equals(String.valueOf(6))) {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.device_power_off));
                SocketHBModel.stopSocketHB();
            } else if (info.equals(String.valueOf(1))) {
                if (recordLL.isEnabled()) {
                    onResumeTask(false, false, false, false, false);
                }
            } else if (info.equals(String.valueOf(2))) {
                if (recordLL.isEnabled()) {
                    onResumeTask(false, false, false, false, false);
                }
            } else if (info.equals("-9")) {
            } else if (info.equals(String.valueOf(7))) {
            } else if (info.equals(String.valueOf(-1001))) {
                // -1001 and -1002 only show a socket or connect timeout toast.
                ToastUtil.show(getActivityForNotNull(), getString(R.string.socket_timeout));
            } else if (info.equals(String.valueOf(-1002))) {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.connect_timeout));
            } else if (info.equals(String.valueOf(8))) {
                isLock = true;
                lockLogoIv.setVisibility(View.VISIBLE);
                lockLogoFullscreenIv.setVisibility(View.VISIBLE);
            } else if (info.equals(String.valueOf(9))) {
                isLock = false;
                lockLogoIv.setVisibility(View.INVISIBLE);
                lockLogoFullscreenIv.setVisibility(View.INVISIBLE);
            } else if (info.equals(String.valueOf(10))) {
            } else if ("-7".equals(info) || "-8".equals(info)) {
                DialogUtil.showWeuiSingleBtnDialog(getActivityForNotNull(), getString(R.string.sd_card_full_or_error), getString(R.string.sure),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.dismissDialog();
                            }
                        });
                onResumeTask(false, false, false, false, false);
            } else if (!TextUtils.isEmpty(info)) {
                // Codes 15 to 23 trigger the same light status task. Other text falls through with
                // no effect.
                switch (info) {
                    case "15":
                    case "16":
                    case "17":
                    case "18":
                    case "19":
                    case "20":
                    case "21":
                    case "22":
                    case "23":
                        onResumeTask(false, false, false, false, false);
                        break;
                }
            }
        }
    };

    /**
     * Posts to the UI thread, so worker threads can call it; from the UI thread runOnUiThread runs
     * it at once. The status icons are shown or set to GONE here, and MyTimerTask's ticks then
     * make them blink.
     */
    private void setRecordUI() {
        getActivityForNotNull().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recordTv.setText(isRecording ? getString(R.string.on_recording) : getString(R.string.on_stop_recording));
                recordIv.setSelected(isRecording);
                recordFullscreenIv.setSelected(isRecording);
                recordStatusIv.setVisibility(isRecording ? View.VISIBLE : View.GONE);
                recordStatusFullscreenIv.setVisibility(isRecording ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Can be called from any thread. It drops the pending 20-minute reload and, unless paused,
     * sets Util.movie_url on the player and loads it on the UI thread. A successful load leads to
     * onPrepared, which starts playback and reschedules the reload. An IOException only shows a
     * failure toast.
     */
    private void loadRTSP() {
        handler.removeCallbacks(reloadRtspRunnable);
        if (!isPause) {
            getActivityForNotNull().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mVideoView.setPath(Util.movie_url);
                    try {
                        mVideoView.load();
                    } catch (IOException e) {
                        ToastUtil.show(getActivityForNotNull(), getString(R.string.fail));
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 开始/停止录像, 调用前设置 view 不可点击，防止多次点击
     */
    private void record(boolean needToast) {
        // Runs only when the card is recordable and the device is in mode 1. The current
        // isRecording value picks start or stop, and a successful command re-runs
        // checkDeviceStatus without auto-record to refresh the flags, times and icons. Otherwise a
        // toast explains why, and the dialog that the auto-record path showed is dismissed.
        if (NVTKitModel.isRecAble && mode == 1) {
            recordLL.setEnabled(false);
            recordFullscreenIv.setEnabled(false);
            DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean recReturnSuccess = false;
                    boolean checkSuccess = false;
                    if (!isRecording) {
                        // isRecording flips only when the device replies non-null. The toast is
                        // shown only when the command succeeded.
                        if (NVTKitModel.recordStart() != null) {
                            isRecording = true;
                            recReturnSuccess = true;
                            checkSuccess = checkDeviceStatus(false, false, false, false);
                        }
                        if (needToast && recReturnSuccess) {
                            ToastUtil.show(getActivityForNotNull(), getString(R.string.record_start));
                        }
                    } else {
                        if (NVTKitModel.recordStop() != null) {
                            isRecording = false;
                            recReturnSuccess = true;
                            checkSuccess = checkDeviceStatus(false, false, false, false);
                        }
                        if (needToast && recReturnSuccess) {
                            ToastUtil.show(getActivityForNotNull(), getString(R.string.record_stop));
                        }
                    }

                    // If either the command or the follow-up check failed, the stream is reloaded
                    // after 100 ms.
                    if (!recReturnSuccess || !checkSuccess) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        loadRTSP();
                    }
                    // After 100 ms on the main thread the record buttons are re-enabled, but only
                    // if still disabled, together with the dialog and UI flags. The final false on
                    // HAS_TO_WAIT_DEVICE is posted in every case.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!recordLL.isEnabled()) {
                                recordLL.setEnabled(true);
                                recordFullscreenIv.setEnabled(true);
                                DialogUtil.dismissLoadingDialog();
                                putSystemUiFlag(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                            }
                            EventBus.getDefault().post(false, "HAS_TO_WAIT_DEVICE");
                        }
                    }, 100L);
                }
            }).start();
        } else {
            if (!NVTKitModel.isRecAble) {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.sd_card_error));
            } else {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.cannot_record));
            }
            DialogUtil.dismissLoadingDialog();
        }
    }

    private void capture() {
        // When the card is not recordable, only a toast is shown: no dialog appears and no button
        // is disabled.
        if (NVTKitModel.isRecAble) {
            DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
            captureLL.setEnabled(false);
            captureFullscreenIv.setEnabled(false);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean capture = true;
                    // While recording, both the raw-encode trigger and the take-picture-on-record
                    // call must return non-null. The stream keeps playing in this path.
                    if (isRecording) {
                        // 录像中拍照
                        if (NVTKitModel.movie_rec_trigger_rawenc() != null) {
                            if (NVTKitModel.takePicOnrecord() == null) {
                                capture = false;
                            }
                        } else {
                            capture = false;
                        }
                    } else {
                        // 切换到拍照模式拍照，再切回录像模式
                        if (NVTKitModel.changeMode(0) != null) {
                            // A null reply anywhere in the switch to mode 0, the photo, or the
                            // switch back to mode 1 marks failure. Once in mode 0, the switch back
                            // is sent whatever the photo gave, and the thread waits 1 s before
                            // reloading the live stream.
                            if (NVTKitModel.takePhoto() == null) {
                                capture = false;
                            }
                            if (NVTKitModel.changeMode(1) == null) {
                                capture = false;
                            }
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Reloaded only after the mode round trip, because the live stream is
                            // reloaded whenever the mode changes.
                            loadRTSP();
                        } else {
                            capture = false;
                        }
                    }
                    LogUtil.e("capture :" + capture);
                    // The success toast is shown from this worker thread. The label update is
                    // posted to the UI thread and applies only in mode 0.
                    if (capture) {
                        ToastUtil.show(getActivityForNotNull(), getString(R.string.take_picture_success));

                        getActivityForNotNull().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mode == 0) {
                                    recordTimeTv.setText(free_capture_num);
                                    recordTimeFullscreenTv.setText(free_capture_num);
                                }
                            }
                        });
                    }

                    // Runs whether or not the capture succeeded, so the capture buttons are always
                    // re-enabled.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            captureLL.setEnabled(true);
                            captureFullscreenIv.setEnabled(true);
                            DialogUtil.dismissLoadingDialog();
                            putSystemUiFlag(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                        }
                    }, 100L);

                }
            }).start();
        } else {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.sd_card_error));
        }
    }

    /**
     * 设置 声音 开关
     */

    private void voiceToggle() {
        voiceToggleLl.setEnabled(false);
        voiceToggleFullscreenIv.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                NVTKitModel.setMovieAudio(!voiceOn);
                checkDeviceStatus(false, false, false, false);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        voiceToggleLl.setEnabled(true);
                        voiceToggleFullscreenIv.setEnabled(true);
                        DialogUtil.dismissLoadingDialog();
                        putSystemUiFlag(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                    }
                }, 100L);
            }
        }).start();

    }

    /**
     * 当前为 前后双录 才可以切换，否则提示无法切换
     */
    private void changeCamera() {
        // Switching needs more than one entry in the camera list.
        if (ProfileItem.list_front_rear_camera_index.size() <= 1) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.cannot_change_camera));
            return;
        }
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        changeCameraLl.setEnabled(false);
        changeCameraFullscreenIv.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Cycles the index with wrap-around. With two entries, 1 becomes 2 and wraps to 0,
                // and the initial -1 becomes 0. The new value is written under key 3028, the same
                // key that checkDeviceStatus reads back.
                cameraTypeId++;
                if (cameraTypeId >= ProfileItem.list_front_rear_camera_index.size()) {
                    cameraTypeId = 0;
                }
                String result = Util.setMenuValueAsync("3028", ProfileItem.list_front_rear_camera_index.get(cameraTypeId));
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A non-null reply shows a success toast. In either case both camera
                        // buttons are re-enabled 100 ms later.
                        if (null != result) {
                            ToastUtil.show(getActivityForNotNull(), getString(R.string.success));
                        }
                        changeCameraLl.setEnabled(true);
                        changeCameraFullscreenIv.setEnabled(true);
                    }
                }, 100L);
            }
        }).start();

    }

    /**
     * Everything is refused while disconnected. Each of the four device actions runs only if the
     * portrait and full-screen controls of the other three are all enabled. Settings is refused
     * while recording. The back and full-screen controls rotate the screen, and a tap on the
     * full-screen player shows or hides both toolbars.
     */
    @OnClick({R.id.ll_change_camera, R.id.iv_change_camera_fullscreen,
            R.id.ll_record, R.id.iv_record_fullscreen,
            R.id.ll_capture, R.id.iv_capture_fullscreen,
            R.id.ll_voice_toggle, R.id.iv_voice_toggle_fullscreen,
            R.id.ll_setting, R.id.iv_back_fullscreen,
            R.id.ll_fullscreen, R.id.fl_player_fullsrceen})
    protected void onClick(View view) {
        if (!isWifiConnect) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.device_not_connect));
            return;
        }
        switch (view.getId()) {
            case R.id.ll_change_camera:
            case R.id.iv_change_camera_fullscreen:
                if (recordLL.isEnabled() && captureLL.isEnabled() && voiceToggleLl.isEnabled() &&
                        recordFullscreenIv.isEnabled() && captureFullscreenIv.isEnabled() && voiceToggleFullscreenIv.isEnabled()) {
                    changeCamera();
                }
                break;
            case R.id.ll_record:
            case R.id.iv_record_fullscreen:
                if (captureLL.isEnabled() && changeCameraLl.isEnabled() && voiceToggleLl.isEnabled() &&
                        captureFullscreenIv.isEnabled() && changeCameraFullscreenIv.isEnabled() && voiceToggleFullscreenIv.isEnabled()) {
                    record(true);
                }
                break;
            case R.id.ll_capture:
            case R.id.iv_capture_fullscreen:
                if (recordLL.isEnabled() && changeCameraLl.isEnabled() && voiceToggleLl.isEnabled() &&
                        recordFullscreenIv.isEnabled() && changeCameraFullscreenIv.isEnabled() && voiceToggleFullscreenIv.isEnabled()) {
                    capture();
                }
                break;
            case R.id.ll_voice_toggle:
            case R.id.iv_voice_toggle_fullscreen:
                if (captureLL.isEnabled() && recordLL.isEnabled() && changeCameraLl.isEnabled() &&
                        recordFullscreenIv.isEnabled() && captureFullscreenIv.isEnabled() && changeCameraFullscreenIv.isEnabled()) {
                    voiceToggle();
                }
                break;
            case R.id.ll_setting:
                if (isRecording) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.recording));
                    return;
                }
                startActivity(SettingActivity.class);
                break;
            case R.id.iv_back_fullscreen:
            case R.id.ll_fullscreen:
                orientationToggle();
                break;
            case R.id.fl_player_fullsrceen:
                isToolShow = !isToolShow;
                toolTopRl.setVisibility(isToolShow ? View.VISIBLE : View.GONE);
                toolBottomRl.setVisibility(isToolShow ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Copies isLock back only for the full-screen request code with RESULT_OK.
        if (requestCode == REQUEST_CODE_TO_FULLSCREEN && resultCode == Activity.RESULT_OK) {
            isLock = data.getBooleanExtra("isLock", false);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters eventHandler and releases the NVTKitModel set up on the first resume.
        super.onDestroy();
        NVTKitModel.removeWifiEventListener();
        NVTKitModel.releaseNVTKitModel();
    }

    /**
     * 设备连接情况 变化的时候被调用
     */
    @Subscriber(tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean isWifiConnect) {
        // The stored flag gates onClick, resume and the timer's UI updates. A disconnect also
        // closes the page.
        this.isWifiConnect = isWifiConnect;
        if (!isWifiConnect) {
            finish();
        }
    }

    /**
     * 设备断开连接时调用
     *
     * @param isConnected
     */
    @Subscriber(tag = "DEVICE_DISCONNECT", mode = ThreadMode.MAIN)
    private void onDeviceDisconnect(boolean isAutoConnectStartPage) {
        // A disconnect closes the activity, on the main thread, unless it comes from the automatic
        // connect check on the start page.
        if (!isAutoConnectStartPage) {
            finish();
        }
    }
}

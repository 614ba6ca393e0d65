/*
 * Plays one video file, either from the connected device or from local storage, and keeps the
 * player, seek bars, an optional GPS track map and file actions in step. Subclasses supply the
 * actual player through the abstract hooks, and this class calls them from lifecycle, rotation and
 * click handling. Intent extras are read in initView, which builds a map view and, for local
 * files, starts a MediaCodecThread over the file. The GPS list then arrives through the EventBus
 * tag RETURN_GPS_LIST and is drawn by mapDrawLine. Shared flags such as isDownloading, isBuffering
 * and isPause gate which actions may run, and putTimeContent moves both seek bars and the map
 * marker together.
 */
package com.dalmevan.gwm.page.activity.file.player;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapsdkplatform.comapi.util.CoordTrans;
import com.corelink.widget.utils.DialogUtil;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.dalmevan.gwm.R;
import com.dalmevan.gwm.bean.FileData;
import com.dalmevan.gwm.bean.GPSInfo;
import com.dalmevan.gwm.page.activity.BaseActivity;
import com.dalmevan.gwm.page.activity.VideoCutActivity;
import com.dalmevan.gwm.util.AssistUtils;
import com.dalmevan.gwm.util.MediaCodecThread;
import com.dalmevan.gwm.util.OnSendAssistCallback;
import com.novatek.map.utils.GPS;
import com.novatek.map.utils.GPSConverterUtils;
import com.novatek.tools.task.DownloadFileFromURL;
import com.novatek.tools.util.Constants;
import com.novatek.tools.util.CustomDialogUtil;
import com.novatek.tools.util.DensityUtil;
import com.novatek.tools.util.DeviceTools;
import com.novatek.tools.util.LogUtil;
import com.novatek.tools.util.ToastUtil;
import com.novatek.tools.util.sp.SpUtil;
import com.ntk.nvtkit.NVTKitModel;
import com.ntk.util.Util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Seek bars and the map marker change only when a subclass calls putTimeContent. Seeking goes back
 * to the subclass through setTime.
 */
public abstract class BaseVideoPlayerActivity extends BaseActivity {

    /**
     * onRequestPermissionsResult matches this code to start downloadFile once write permission is
     * granted.
     */
    private static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 1113;  //写入外部存储的权限请求码

    @BindView(R.id.fl_player)
    protected FrameLayout playerFl;
    @BindView(R.id.fl_player_fullsrceen)
    protected FrameLayout fullscreenPlayerFl;
    /**
     * orientationChangeViews sets its height to normalVideoHeight in portrait and to MATCH_PARENT
     * in landscape.
     */
    @BindView(R.id.fl_player_normal)
    protected FrameLayout normalPlayerFl;
    @BindView(R.id.iv_fullscreen_toggle)
    protected ImageView fullscreenToggleIv;
    @BindView(R.id.rl_tool_bar)
    protected RelativeLayout toolBarRl;
    /**
     * Shown only in landscape. It also carries the system UI visibility flags set by
     * putSystemUiFlag.
     */
    @BindView(R.id.rl_full_screen)
    protected RelativeLayout fullScreenRl;
    /**
     * A tap on fl_player_fullsrceen toggles this bar and the bottom bar together. The top bar's
     * current visibility decides the new state of both.
     */
    @BindView(R.id.rl_fullscreen_top_bar)
    protected RelativeLayout fullscreenTopBarRl;
    @BindView(R.id.rl_fullscreen_bottom_bar)
    protected RelativeLayout fullscreenBottomBarRl;
    /**
     * Hidden in landscape together with the normal tool bar and progress row.
     */
    @BindView(R.id.ll_options)
    protected LinearLayout optionsLL;

    //进度条相关
    @BindView(R.id.rl_progress_normal)
    protected RelativeLayout progressNormalRl;
    /**
     * Both seek bars share one listener and use a 0 to 100 scale, not time units.
     */
    @BindView(R.id.seek_bar_progress_normal)
    protected SeekBar progressNormalSeekBar;
    @BindView(R.id.tv_current_time_normal)
    protected TextView currentTimeNormalTv;
    @BindView(R.id.tv_total_time_normal)
    protected TextView totalTimeNormalTv;
    @BindView(R.id.tv_current_time_fullscreen)
    protected TextView currentTimeFullscreenTv;
    @BindView(R.id.tv_total_time_fullscreen)
    protected TextView totalTimeFullscreenTv;
    @BindView(R.id.seek_bar_progress_fullscreen)
    protected SeekBar progressFullscreenSeekBar;
    @BindView(R.id.iv_share_fullscreen)
    protected ImageView shareFullscreenIv;
    @BindView(R.id.iv_download_fullscreen)
    protected ImageView downloadFullscreenIv;
    @BindView(R.id.iv_film_edit_fullscreen)
    protected ImageView filmEditFullscreenIv;

    @BindView(R.id.tv_name_normal)
    protected TextView nameNormalTv;
    @BindView(R.id.tv_name_fullscreen)
    protected TextView nameFullscreenTv;

    @BindView(R.id.ll_share)
    protected LinearLayout shareLl;
    /**
     * The second action slot shows a download action for device files. For local files it opens
     * the video cut screen.
     */
    @BindView(R.id.iv_second)
    protected ImageView secondIv;
    @BindView(R.id.tv_second)
    protected TextView secondTv;
    /**
     * Drawn at alpha 0.3 while no GPS points are loaded and at 1 once a track exists.
     */
    @BindView(R.id.ll_gps)
    protected LinearLayout gpsLl;

    /**
     * The single map view moves between this container and the fullscreen one on each rotation.
     */
    @BindView(R.id.fl_map_view_normal)
    protected FrameLayout mapViewNormalFl;
    @BindView(R.id.fl_map_view_fullscreen)
    protected FrameLayout mapViewFullscreenFl;
    /**
     * Stays null until onMapReady fires, and stays null whenever the Baidu map is chosen.
     */
    protected GoogleMap mGoogleMap;

    @BindView(R.id.iv_play_icon)
    protected ImageView playIconIv;
    @BindView(R.id.iv_play_normal)
    protected ImageView playNormalIv;
    @BindView(R.id.iv_play_fullscreen)
    protected ImageView playFullscreenIv;

    @BindView(R.id.iv_back_fullscreen)
    protected ImageView fullscreenBackIv;

    protected long currentTime; //当前视频播放进度
    /**
     * putTimeContent refreshes these from the player. When called with isFinish it keeps the last
     * cached values instead.
     */
    protected long totalTime; //当前视频总时间

    protected FileData fileData;
    /**
     * Compared with "FILE_FROM_DEVICE" and "FILE_FROM_LOCAL" in many places. Any other value
     * leaves the layout defaults and disables the GPS lookup.
     */
    protected String fileFrom;
    /**
     * Used only for previous and next navigation, matched against fileData by file name.
     */
    protected ArrayList<FileData> fileDataList;
    /**
     * Which of these map fields is non-null depends on mapChoice. Code touching them must branch
     * on mapChoice first.
     */
    protected TextureMapView baiduMapView;
    protected BaiduMap baiduMap;
    protected MapView googleMapView;

    /**
     * onPause calls onActivityPause only when this is true, so a player that never finished
     * preparing is not paused.
     */
    protected boolean isPrepareFinish = false; //是否加载完成
    /**
     * While true, play button taps only show a hint. It also keeps the GPS loading dialog open.
     */
    protected boolean isBuffering = false; //是否在缓冲中
    protected boolean isBeginToPlay = false; //是否开始播放
    protected boolean isLoadingGPSInfo = false; //是否在加载GPS信息
    /**
     * Read by onGpsListReturn to hold back dialog dismissal and auto-resume.
     */
    protected boolean isChangeOrientation = false; //是否正在旋转屏幕
    /**
     * Set in onPause, so the first onResume after creation does not call onActivityResume.
     */
    protected boolean isPause = false; //是否onPause
    private boolean isWifiConnect = false; //是否wifi连接
    /**
     * One flag shared by download, copy and delete, so none of them can start while a transfer is
     * running.
     */
    protected boolean isDownloading = false; //是否下载中
    /**
     * 210 holds only until initView converts 210 dp to pixels.
     */
    protected int normalVideoHeight = 210; //normal播放器高度

    protected long lastProgress = -1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initView() {
        super.initView();
        // fileData may be null. initFileData then returns early, and no player or GPS work
        // happens.
        fileData = (FileData) getIntent().getSerializableExtra("fileData");
        fileFrom = getIntent().getStringExtra("fileFrom");
        fileDataList = (ArrayList<FileData>) getIntent().getSerializableExtra("fileDataList");
        // Decides whether downloadFunction first offers a choice between phone download and SD
        // card copy.
        canFileCopy = getIntent().getBooleanExtra("canFileCopy", false);
        setLeftBtnVisible(View.VISIBLE);
        normalVideoHeight = DensityUtil.dip2px(getActivityForNotNull(), 210);
        // fileFrom must be read before this call. With the Baidu map, getGpsInfo runs at once and
        // checks fileFrom.
        initMapView();

        if ("FILE_FROM_DEVICE".equals(fileFrom)) {
            setTitleStr(getString(R.string.device_file));
            downloadFullscreenIv.setVisibility(View.VISIBLE);
            filmEditFullscreenIv.setVisibility(View.GONE);
            shareFullscreenIv.setVisibility(View.GONE);
            shareLl.setVisibility(View.GONE);
            gpsLl.setVisibility(View.GONE);
            secondTv.setText(R.string.download);
            secondIv.setImageResource(R.mipmap.icon_video_download);
        } else if ("FILE_FROM_LOCAL".equals(fileFrom)) {
            setTitleStr(getString(R.string.local_file));
            downloadFullscreenIv.setVisibility(View.GONE);
            filmEditFullscreenIv.setVisibility(View.VISIBLE);
            shareFullscreenIv.setVisibility(View.VISIBLE);
            shareLl.setVisibility(View.VISIBLE);
            gpsLl.setVisibility(View.VISIBLE);
            // Starts dimmed. mapDrawLine raises it to full alpha once GPS points are found.
            gpsLl.setAlpha(0.3f);
        }


        initVideoProgressSeekBar();


    }

    @Override
    protected void initData() {
        super.initData();
        // Passes false because initMapView has already started the GPS lookup for the first file.
        initFileData(false);
    }

    protected abstract void initPlayer();

    protected abstract void play();

    /**
     * Called for taps on any of the three play buttons, but only when isBuffering is false.
     */
    protected abstract void playToggle();

    protected abstract void pausePlay(boolean isFirst);

    protected abstract void resumePlay(boolean isFirst);

    protected abstract void onActivityResume();

    protected abstract void onActivityPause();

    protected abstract void releasePlayer();

    protected abstract long getTotalTime();

    protected abstract long getCurrentTime();

    /**
     * Receives a position computed from the seek bar, already capped at getTotalTime().
     */
    protected abstract void setTime(long time);

    protected abstract boolean isPlaying();

    /**
     * When false, dragging either seek bar changes only the time labels and does not seek.
     */
    protected abstract boolean isSeekable();

    @Override
    protected void onResume() {
        super.onResume();
        // isPause is true only after an onPause, so the subclass resume hook runs only when
        // returning from background.
        if (isPause) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The mode change and onActivityResume run on a new worker thread, not on the
                    // main thread.
                    NVTKitModel.changeMode(2);
                    onActivityResume();
                }
            }).start();
            // Cleared at once, before the worker thread has finished.
            isPause = false;
        }
        // Each map view needs its lifecycle forwarded. Only the one that was created is non-null.
        if (baiduMapView != null) baiduMapView.onResume();
        if (googleMapView != null) googleMapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isPrepareFinish) {
            onActivityPause();
        }
        if (baiduMapView != null) baiduMapView.onPause();
        if (googleMapView != null) googleMapView.onPause();
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (baiduMapView != null) baiduMapView.onDestroy();
        if (googleMapView != null) googleMapView.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back rotates to portrait instead of leaving the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationToggle();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onLeftBtnClick() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationToggle();
        } else {
            super.onLeftBtnClick();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, including undefined, is handled as landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientationChangeViews(true);
        } else {
            orientationChangeViews(false);
        }
    }

    /**
     * Rebuilds the layout for the new orientation. It pauses playback, resizes the player, moves
     * the map view into the matching container and sets icon visibility. Map sizing and
     * re-enabling the toggle buttons follow 300 ms later.
     */
    private void orientationChangeViews(boolean isPortrait) {
        fullScreenRl.setVisibility(isPortrait ? View.GONE : View.VISIBLE);

        // Playback is paused on every rotation. The large play icon is reset to match.
        pausePlay(false);

        //player视图改变
        ViewGroup.LayoutParams layoutParams = normalPlayerFl.getLayoutParams();
        layoutParams.height = isPortrait ? normalVideoHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        normalPlayerFl.setLayoutParams(layoutParams);
        playIconIv.setImageResource(R.mipmap.icon_play_white_large);

        //地图视图改变
        if ("baiduMap".equalsIgnoreCase(mapChoice)) {
            // The map is paused while it is detached. refreshMapView resumes it after the delayed
            // step.
            baiduMapView.onPause();
        } else {
            googleMapView.onPause();
        }
        // A View can have only one parent, so it must be removed from its current container before
        // addView. Otherwise addView throws IllegalStateException.
        ViewGroup parentViewGroup = (ViewGroup) ("baiduMap".equalsIgnoreCase(mapChoice) ? baiduMapView.getParent() : googleMapView.getParent());
        if (parentViewGroup != null) {
            parentViewGroup.removeView("baiduMap".equalsIgnoreCase(mapChoice) ? baiduMapView : googleMapView);
        }
        if (isPortrait) {
            mapViewNormalFl.addView("baiduMap".equalsIgnoreCase(mapChoice) ? baiduMapView : googleMapView);
        } else {
            mapViewFullscreenFl.addView("baiduMap".equalsIgnoreCase(mapChoice) ? baiduMapView : googleMapView);
        }
        //图标隐藏
        fullscreenToggleIv.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        toolBarRl.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        nameNormalTv.setVisibility(isPortrait ? View.VISIBLE : View.GONE);

        progressNormalRl.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        optionsLL.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        // For Baidu the check covers tracks stored for every file viewed. For Google it covers
        // only the current file's points.
        boolean emptyList;
        if ("baiduMap".equalsIgnoreCase(mapChoice)) {
            emptyList = allFileBaiduPoints.isEmpty();
        } else {
            emptyList = googlePoints.isEmpty();
        }
        // The normal map container shows only in portrait and only when some track points exist.
        mapViewNormalFl.setVisibility(isPortrait && !emptyList ? View.VISIBLE : View.GONE);

        putSystemUiFlag(isPortrait);

        // The 300 ms delay lets the rotated layout settle before the map is sized. It also
        // re-enables the buttons that orientationToggle disabled.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshMapView(isPortrait);
                afterOrientationChange();
                fullscreenToggleIv.setEnabled(true);
                fullscreenBackIv.setEnabled(true);
            }
        }, 300);


    }

    protected abstract void afterOrientationChange();

    /**
     * Portrait keeps stable layout flags with visible system bars. Landscape hides the status and
     * navigation bars in immersive mode and also sets the window FLAG_FULLSCREEN.
     */
    protected void putSystemUiFlag(boolean isPortrait) {
        fullScreenRl.setSystemUiVisibility(isPortrait ? (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) : (View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
        ));

        if (isPortrait) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Disables both toggle buttons so repeated taps cannot queue extra rotations. The delayed step
     * in orientationChangeViews enables them again.
     */
    private void orientationToggle() {
        fullscreenToggleIv.setEnabled(false);
        fullscreenBackIv.setEnabled(false);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        }
    }

    /**
     * A single listener instance serves both bars, so isFromUser holds the state of whichever bar
     * changed last.
     */
    private void initVideoProgressSeekBar() {
        SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            boolean isFromUser = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Remembered for onStopTrackingTouch, which has no fromUser argument.
                isFromUser = fromUser;

                if (fromUser) {
                    // Only the labels follow a drag. For example, progress 50 with a total of
                    // 120000 shows 60000. The product is computed as a long before the int cast.
                    currentTimeNormalTv.setText(Constants.getMediaTime((int) (progress * getTotalTime() / 100)));
                    currentTimeFullscreenTv.setText(Constants.getMediaTime((int) (progress * getTotalTime() / 100)));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // A total of 0 means no known length, so releasing the thumb does nothing.
                if (getTotalTime() == 0) {
                    return;
                }

                if (!isSeekable()) {
                    return;
                }

                // Uses the same scaling as the labels, capped at the total in case progress
                // exceeds 100.
                long time = seekBar.getProgress() * getTotalTime() / 100;
                if (time > getTotalTime()) {
                    time = (int) getTotalTime();
                }

                // Seeks only if the latest progress change came from the user. A touch released
                // without dragging after a programmatic setProgress therefore does not seek.
                if (isFromUser) {
                    setTime(time);
                }

            }
        };
        progressNormalSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        progressFullscreenSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    /**
     * initPlayer must run before play. isReload is true only for previous and next, where the GPS
     * track has to be reloaded for the new file.
     */
    private void initFileData(boolean isReload) {
        if (fileData == null) {
            return;
        }
        nameNormalTv.setText(fileData.getName());
        nameFullscreenTv.setText(fileData.getName());
        initPlayer();
        play();
        if (isReload) {
            getGpsInfo();
        }
    }

    /**
     * Finds the first list entry with the same file name. If none matches it returns 0, so "next"
     * goes to index 1 and "previous" shows the first-file hint.
     */
    private int getFileIndex() {
        for (int i = 0; i < fileDataList.size(); i++) {
            if (fileDataList.get(i).getName().equals(fileData.getName())) {
                return i;
            }
        }
        return 0;
    }

    private String mapChoice; //地图选项

    /**
     * The map kind comes from saved settings, with Baidu as the default. Every later branch
     * compares mapChoice the same case-insensitive way, so only one of the two map views is ever
     * created.
     */
    private void initMapView() {
        mapChoice = SpUtil.getString("map_choice", "baiduMap");
        if ("baiduMap".equalsIgnoreCase(mapChoice)) {
            baiduMapView = new TextureMapView(getActivityForNotNull());
            // The Baidu map is usable at once, so the GPS lookup starts right away.
            baiduMap = baiduMapView.getMap();
            baiduMapView.showZoomControls(false);
            mapViewNormalFl.addView(baiduMapView);
            getGpsInfo();
        } else {
            GoogleMapOptions options = new GoogleMapOptions();
            options.mapType(GoogleMap.MAP_TYPE_NORMAL)
                    .compassEnabled(false)
                    .rotateGesturesEnabled(false)
                    .tiltGesturesEnabled(false);
            googleMapView = new MapView(getActivityForNotNull(), options);
            // The Google map arrives asynchronously. getGpsInfo waits for onMapReady, so the track
            // is drawn only once mGoogleMap is set.
            googleMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mGoogleMap = googleMap;
                    getGpsInfo();
                }
            });
            // The Google MapView needs onCreate forwarded before use. Later lifecycle calls are
            // forwarded in onResume, onPause and onDestroy.
            googleMapView.onCreate(savedInstanceState);
            mapViewNormalFl.addView(googleMapView);
        }
    }

    /**
     * Holds the latest GPS extraction thread. Each getGpsInfo call replaces it with a new one.
     */
    private MediaCodecThread mt;

    /**
     * Both map containers are hidden first, so the previous file's track stays hidden until new
     * points are drawn. The loading dialog shown here is dismissed in onGpsListReturn.
     */
    private void getGpsInfo() {
        mapViewNormalFl.setVisibility(View.GONE);
        mapViewFullscreenFl.setVisibility(View.GONE);
        if (fileData == null || !"FILE_FROM_LOCAL".equals(fileFrom)) {
            return;
        }
        isLoadingGPSInfo = true;
        DialogUtil.showLoadingDialog(getActivityForNotNull(), getString(R.string.is_buffering));
        // Only local files reach this point, with the file's URL handed to the extraction thread.
        mt = new MediaCodecThread(fileData.getUrl());
        mt.start();
    }

    /**
     * In portrait the map fills its container. In landscape it shrinks to a fixed 175 by 110 dp
     * box inside the fullscreen layout.
     */
    private void refreshMapView(boolean isPortrait) {
        ViewGroup.LayoutParams layoutParams;
        if ("baiduMap".equalsIgnoreCase(mapChoice)) {
            layoutParams = baiduMapView.getLayoutParams();
        } else {
            layoutParams = googleMapView.getLayoutParams();
        }
        layoutParams.width = isPortrait ? ViewGroup.LayoutParams.MATCH_PARENT : DensityUtil.dip2px(getActivityForNotNull(), 175);
        layoutParams.height = isPortrait ? ViewGroup.LayoutParams.MATCH_PARENT : DensityUtil.dip2px(getActivityForNotNull(), 110);

        if ("baiduMap".equalsIgnoreCase(mapChoice)) {
            baiduMapView.setLayoutParams(layoutParams);
            // Resumes the map that orientationChangeViews paused before moving it.
            baiduMapView.onResume();
        } else {
            googleMapView.setLayoutParams(layoutParams);
            googleMapView.onResume();
        }
    }

    /**
     * Holds the current file's converted points, used to place the progress marker.
     */
    List<LatLng> baiduPoints = new ArrayList<>();
    /**
     * Keyed by file name, this map keeps every loaded file's track. Tracks of files viewed earlier
     * are redrawn with the current one.
     */
    private HashMap<String, List<LatLng>> allFileBaiduPoints = new HashMap<>();

    List<com.google.android.gms.maps.model.LatLng> googlePoints = new ArrayList<>();
    private HashMap<String, List<com.google.android.gms.maps.model.LatLng>> allFileGooglePoints = new HashMap<>();

    /**
     * Clears both maps and the current point lists, then converts each GPS fix. Only when points
     * exist does it show the containers, store the track, draw all stored tracks and place the
     * marker on the first point.
     */
    private void mapDrawLine(ArrayList<GPSInfo> gpsInfos) {
        if (baiduMap != null) {
            baiduMap.clear();
        }
        if (mGoogleMap != null) {
            mGoogleMap.clear();
        }
        baiduPoints.clear();
        googlePoints.clear();

        for (int i = 0; i < gpsInfos.size(); i++) {
            GPSInfo gpsInfo = gpsInfos.get(i);

            // Hemisphere letters set the sign. For example, latitude 22.5 with "S" becomes -22.5,
            // and longitude 113.9 with "W" becomes -113.9.
            float latitude = gpsInfo.getLatitude() * ("S".equals(gpsInfo.getNorthOrSouth()) ? -1 : 1);
            float longitude = gpsInfo.getLongitude() * ("W".equals(gpsInfo.getEastOrWest()) ? -1 : 1);
            LogUtil.e(i + "、latitude = " + latitude + " longitude : " + longitude);
            if ("baiduMap".equalsIgnoreCase(mapChoice)) {
                // WGS-84 fixes are converted to Baidu coordinates for the Baidu map and to GCJ-02
                // for the Google map.
                baiduPoints.add(CoordTrans.wgsToBaidu(new LatLng(latitude, longitude)));
            } else {
                GPS gcj02 = GPSConverterUtils.gps84_To_Gcj02(latitude, longitude);
                googlePoints.add(new com.google.android.gms.maps.model.LatLng(gcj02.getLat(), gcj02.getLon()));
            }
        }
        gpsLl.setAlpha(baiduPoints.size() == 0 && googlePoints.size() == 0 ? 0.3f : 1);
        // With no points, the containers stay hidden from getGpsInfo and the marker is not drawn.
        if (baiduPoints.size() == 0 && googlePoints.size() == 0) {
            return;
        }
        mapViewNormalFl.setVisibility(View.VISIBLE);
        mapViewFullscreenFl.setVisibility(View.VISIBLE);

        if ("baiduMap".equalsIgnoreCase(mapChoice)) {
            // The first track stored under a name is kept. Reloading the same file, or another
            // file with the same name, does not replace it.
            if (!allFileBaiduPoints.containsKey(fileData.getName())) {
                allFileBaiduPoints.put(fileData.getName(), new ArrayList<LatLng>(baiduPoints));
            }
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.zoom(19f);
            baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            // Every stored track is redrawn because clear() above removed all overlays, including
            // earlier files' lines.
            for (Map.Entry<String, List<LatLng>> entry : allFileBaiduPoints.entrySet()) {
                OverlayOptions ooPolyline = new PolylineOptions().width(20).color(0xAA136BFB).points(entry.getValue());
                baiduMap.addOverlay(ooPolyline);
            }
        } else {
            if (!allFileGooglePoints.containsKey(fileData.getName())) {
                allFileGooglePoints.put(fileData.getName(), new ArrayList<com.google.android.gms.maps.model.LatLng>(googlePoints));
            }
            mGoogleMap.moveCamera(CameraUpdateFactory.zoomTo(18f));
            for (Map.Entry<String, List<com.google.android.gms.maps.model.LatLng>> entry : allFileGooglePoints.entrySet()) {
                com.google.android.gms.maps.model.PolylineOptions ooPolyline = new com.google.android.gms.maps.model.PolylineOptions().width(20).color(0xAA136BFB).addAll(entry.getValue());
                mGoogleMap.addPolyline(ooPolyline);
            }
        }
        // Places the marker at the track start. putTimeContent moves it later as playback
        // advances.
        mapDrawCenterPoint(0);
    }

    /**
     * The last marker is kept so it can be removed before the next one is added, which leaves only
     * one marker on the map.
     */
    private Overlay baiduCenterOverlay;
    private Marker googleCenterMarker;

    /**
     * Negative positions and positions past the end of the current list are ignored.
     */
    private void mapDrawCenterPoint(int position) {
        if (("baiduMap".equalsIgnoreCase(mapChoice) && baiduPoints.size() <= position) || ("googleMap".equalsIgnoreCase(mapChoice) && googlePoints.size() <= position) || position < 0) {
            return;
        }
        Bitmap thumbIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_progress_thumb_black_small);
        int width = thumbIcon.getWidth();
        int height = thumbIcon.getHeight();
        int newWidth = DensityUtil.dip2px(getActivityForNotNull(), 18);
        int newHeight = DensityUtil.dip2px(getActivityForNotNull(), 18);
        // Scales the thumb icon to 18 dp square. For example, a 48 px icon with 18 dp equal to 36
        // px gives a scale of 0.75.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap image = Bitmap.createBitmap(thumbIcon, 0, 0, width, height, matrix, true);
        if ("baiduMap".equalsIgnoreCase(mapChoice)) {
            LatLng baiduPoint = baiduPoints.get(position);
            if (baiduCenterOverlay != null && !baiduCenterOverlay.isRemoved()) {
                baiduCenterOverlay.remove();
            }
            // The camera follows the marker, so the map pans as playback moves along the track.
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(baiduPoint));
            // The marker is offset by half of its 18 dp size.
            OverlayOptions option = new MarkerOptions().position(baiduPoint).icon(BitmapDescriptorFactory.fromBitmap(image)).yOffset(DensityUtil.dip2px(getActivityForNotNull(), 18) / 2);
            baiduCenterOverlay = baiduMap.addOverlay(option);
        } else {
            com.google.android.gms.maps.model.LatLng googlePoint = googlePoints.get(position);
            if (googleCenterMarker != null)
                googleCenterMarker.remove();
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(googlePoint));
            com.google.android.gms.maps.model.MarkerOptions option = new com.google.android.gms.maps.model.MarkerOptions().position(googlePoint).icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(image));
            googleCenterMarker = mGoogleMap.addMarker(option);
        }
    }

    /**
     * With isFinish false, times come from the player. With true, the cached times are kept and
     * the label shows the total, or, when the total is 0, a counter that grows by 1000 on each
     * call.
     */
    protected void putTimeContent(boolean isFinish) {
        this.totalTime = isFinish ? this.totalTime : getTotalTime();
        this.currentTime = isFinish ? this.currentTime : getCurrentTime();

        if (!isFinish) {
            currentTimeNormalTv.setText(Constants.getMediaTime((int) this.currentTime));
            currentTimeFullscreenTv.setText(Constants.getMediaTime((int) this.currentTime));
        } else {
            if (totalTime != 0) {
                currentTimeNormalTv.setText(Constants.getMediaTime((int) this.totalTime));
                currentTimeFullscreenTv.setText(Constants.getMediaTime((int) this.totalTime));
            } else {
                this.currentTime += 1000;
                currentTimeNormalTv.setText(Constants.getMediaTime((int) this.currentTime));
                currentTimeFullscreenTv.setText(Constants.getMediaTime((int) this.currentTime));
            }
        }

        // Without a total, progress cannot be computed, so the seek bars and map marker stay where
        // they are.
        if (totalTime == 0) {
            return;
        }

        int progress;
        if (isFinish) {
            progress = 100;
        } else {
            // For example, current 30000 of total 120000 gives round(25.0) = 25.
            progress = Math.round(this.currentTime * 100.0f / this.totalTime);
        }
        progressNormalSeekBar.setProgress(progress);
        progressFullscreenSeekBar.setProgress(progress);

        if ("FILE_FROM_LOCAL".equals(fileFrom)) {
            if (!baiduPoints.isEmpty() || !googlePoints.isEmpty()) {
                int position;
                if ("baiduMap".equalsIgnoreCase(mapChoice)) {
                    // Maps progress onto the point list. With 41 points, progress 25 gives 25 * 40
                    // / 100 = 10, and progress 100 gives the last index, 40.
                    position = progress * (baiduPoints.size() - 1) / 100;
                } else {
                    position = progress * (googlePoints.size() - 1) / 100;
                }
                mapDrawCenterPoint(position);
            }
        }
    }

    private boolean canFileCopy = false;

    /**
     * Blocked while a transfer runs. Otherwise it offers the phone or SD card choice when
     * canFileCopy is set, or goes straight to the download confirmation.
     */
    private void downloadFunction() {
        if (isDownloading) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.downloading));
            return;
        }
        if (canFileCopy) {
            checkDownloadFunction();
        } else {
            checkToDownload();
        }
    }

    private void checkDownloadFunction() {
        if (isDownloading) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.downloading));
            return;
        }
        String[] downloadStrs = new String[]{getString(R.string.download_to_phone), getString(R.string.copy_to_sd_card)};
        DialogUtil.showActionSheetDialog(getActivityForNotNull(), getString(R.string.please_check), downloadStrs, new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Item 0 downloads to the phone and item 1 copies to the SD card. Other positions
                // do nothing.
                if (position == 0) {
                    checkToDownload();
                } else if (position == 1) {
                    copyToSDCard();
                }
            }
        });
    }

    private void copyToSDCard() {
        DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(), getString(R.string.please_check), getString(R.string.check_copy_to_sd), getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog();
            }
        }, getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is paused and isDownloading is set before the copy request, so other
                // actions are refused until the callback clears the flag.
                if (isPlaying()) {
                    pausePlay(false);
                }
                isDownloading = true;
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                AssistUtils.copyFile(String.valueOf(1), fileData.getUrl(), new OnSendAssistCallback<Boolean>() {
                    @Override
                    public void onCallback(final Boolean success) {
                        isDownloading = false;
                        // The dialog and toast are posted to the main looper, so they run on the
                        // UI thread whatever thread delivers the callback.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtil.dismissLoadingDialog();
                                ToastUtil.show(getActivityForNotNull(), getString(success ? R.string.success : R.string.fail));
                            }
                        });
                    }
                });
                // Only the confirmation dialog closes here. The loading dialog stays until the
                // copy callback.
                DialogUtil.dismissDialog();
            }
        });
    }

    private void checkToDownload() {
        DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(), getString(R.string.please_check), getString(R.string.check_download), getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog();
            }
        }, getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.dismissDialog();
                // If permission is missing, checkPermission starts a request and returns false.
                // The download then continues from onRequestPermissionsResult.
                if (checkPermission(REQUEST_CODE_WRITE_EXTERNAL_STORAGE)) {
                    download();
                }
            }
        });
    }

    private void download() {
        if (isDownloading) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.downloading));
            return;
        }
        // Checked again because download can be reached before the permission result is known.
        if (checkPermission(REQUEST_CODE_WRITE_EXTERNAL_STORAGE)) {
            isDownloading = true;
            downloadFile();
        }
    }

    private DownloadFileFromURL downloadTask; //下载文件线程

    /**
     * Pauses playback, then runs the transfer task with dialogs driven by its listener. The
     * dialog's cancel button cancels the task.
     */
    private void downloadFile() {
        if (isPlaying()) {
            pausePlay(false);
        }
        downloadTask = new DownloadFileFromURL();
        downloadTask.setOnDownloadFileListener(new DownloadFileFromURL.OnDownloadFileListener() {
            @Override
            public void onStartDownload() {
                CustomDialogUtil.showProgress(getActivityForNotNull(), getString(R.string.downing) + fileData.getName(), getString(R.string.please_wait), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        downloadTask.cancel(true);
                    }
                });
            }

            @Override
            public void onDownloadProgress(int progress) {
                CustomDialogUtil.changeProgress(progress);
            }

            @Override
            public void onDownloadFinish(String result) {
                CustomDialogUtil.hideProgress();
                isDownloading = false;
                // SUCCESS shows success, FAIL shows fail, and any other result, such as a cancel,
                // shows the cancel text.
                ToastUtil.show(getActivityForNotNull(), getString(DownloadFileFromURL.SUCCESS.equals(result) ? R.string.success : (DownloadFileFromURL.FAIL.equals(result) ? R.string.fail : R.string.cancel)));
                if (DownloadFileFromURL.SUCCESS.equals(result)) {
                    String filepath;
                    // A name with "JPG" as an exact word goes to the photo folder and is saved to
                    // the album as a photo. Any other name goes to the movie folder.
                    if (Util.isContainExactWord(fileData.getName(), "JPG")) {
                        filepath = Util.local_photo_path + "/" + fileData.getName();
                    } else {
                        filepath = Util.local_movie_path + "/" + fileData.getName();
                    }
                    DeviceTools.saveToAlbum(getActivityForNotNull(), Util.isContainExactWord(fileData.getName(), "JPG"), new File(filepath));
                }
            }
        });
        downloadTask.execute(fileData.getUrl(), fileData.getName());
    }

    /**
     * From Android 13 on, true is returned without any check. From 6.0 up to 12 the runtime
     * permission is checked and requested. Older versions grant it at install time.
     */
    private boolean checkPermission(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivityForNotNull(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_WRITE_EXTERNAL_STORAGE) {
            // grantResults can be empty when the request is interrupted, so the length is checked
            // before the first entry is read.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                isDownloading = true;
                downloadFile();
            } else {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.get_permission_fail));
            }
        }
    }

    /**
     * Refused while a transfer runs. Only the two known sources lead to a delete.
     */
    private void delete() {
        if (isDownloading) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.downloading));
            return;
        }
        if ("FILE_FROM_DEVICE".equals(fileFrom)) {
            deleteDeviceFile();
        } else if ("FILE_FROM_LOCAL".equals(fileFrom)) {
            deleteLocalFile();
        }
    }

    private void deleteDeviceFile() {
        // The player is released before the delete request starts, so it stays released even when
        // the delete fails.
        releasePlayer();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String encodePath = null;
                try {
                    // If encoding fails, encodePath stays null and the fail toast is shown.
                    encodePath = URLEncoder.encode(fileData.getPath(), "ISO-8859-1");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(encodePath)) {
                    // An empty reply from the device is treated as a failed delete.
                    String reply = NVTKitModel.delFileFromUrl(encodePath);
                    LogUtil.e("delFileFromUrl:" + reply);
                    if (TextUtils.isEmpty(reply)) {
                        ToastUtil.show(getActivityForNotNull(), getString(R.string.fail));
                    } else {
                        // Posts an empty event on this tag for listeners elsewhere, then closes
                        // the player.
                        EventBus.getDefault().post("", "CHANGE_SELECTED_ALL_STATUS");
                        ToastUtil.show(getActivityForNotNull(), getString(R.string.success));
                        finish();
                    }
                } else {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.fail));
                }
            }
        }).start();
    }

    private void deleteLocalFile() {
        File file = new File(fileData.getUrl());
        // A missing file and a failed delete both show the same fail toast and keep the screen
        // open.
        if (file.exists()) {
            if (file.delete()) {
                EventBus.getDefault().post("", "CHANGE_SELECTED_ALL_STATUS");
                ToastUtil.show(getActivityForNotNull(), getString(R.string.success));
                finish();
            } else {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.fail));
            }
        } else {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.fail));
        }
    }

    @OnClick({R.id.iv_fullscreen_toggle, R.id.fl_player_fullsrceen, R.id.iv_back_fullscreen, R.id.iv_share_fullscreen, R.id.iv_download_fullscreen, R.id.iv_film_edit_fullscreen, R.id.iv_play_icon, R.id.iv_play_fullscreen, R.id.iv_play_normal, R.id.ll_share, R.id.ll_delete, R.id.ll_second, R.id.iv_last_normal, R.id.iv_next_normal, R.id.iv_last_fullscreen, R.id.iv_next_fullscreen
    })
    protected void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.fl_player_fullsrceen) {
            // The top bar's visibility decides the new state of both bars, so they always switch
            // together.
            int topBarVisibility = fullscreenTopBarRl.getVisibility();
            fullscreenTopBarRl.setVisibility(topBarVisibility == View.VISIBLE ? View.GONE : View.VISIBLE);
            fullscreenBottomBarRl.setVisibility(topBarVisibility == View.VISIBLE ? View.GONE : View.VISIBLE);

        } else if (viewId == R.id.iv_fullscreen_toggle || viewId == R.id.iv_back_fullscreen) {
            orientationToggle();

        } else if (viewId == R.id.iv_play_icon || viewId == R.id.iv_play_normal || viewId == R.id.iv_play_fullscreen) {
            if (isBuffering) {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.is_buffering));
                return;
            }
            playToggle();

        } else if (viewId == R.id.ll_share || viewId == R.id.iv_share_fullscreen) {
            // Sharing is offered only for local files. In landscape the screen rotates first, and
            // the share starts after the same 300 ms delay used for relayout.
            if ("FILE_FROM_LOCAL".equals(fileFrom)) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    orientationToggle();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Constants.initShareVideoIntent(getActivityForNotNull(), fileData.getUrl());
                        }
                    }, 300);
                } else {
                    Constants.initShareVideoIntent(getActivityForNotNull(), fileData.getUrl());
                }
            }

        } else if (viewId == R.id.ll_delete) {
            //delete功能
            DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(), getString(R.string.please_check), getString(R.string.check_delete), getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.dismissDialog();
                }
            }, getString(R.string.sure), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete starts before the confirmation dialog is dismissed.
                    delete();
                    DialogUtil.dismissDialog();
                }
            });
        } else if (viewId == R.id.ll_second) {
            if ("FILE_FROM_DEVICE".equals(fileFrom)) {
                //download功能
                downloadFunction();
            } else {
                //剪片功能
                startActivity(VideoCutActivity.initIntent(getActivityForNotNull(), fileData.getName(), fileData.getUrl()));
            }
        } else if (viewId == R.id.iv_film_edit_fullscreen) {
            // Reached only from the fullscreen bar, so it always rotates back to portrait before
            // opening the cut screen 300 ms later.
            orientationToggle();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(VideoCutActivity.initIntent(getActivityForNotNull(), fileData.getName(), fileData.getUrl()));
                }
            }, 300);

        } else if (viewId == R.id.iv_download_fullscreen) {
            // Like share, it returns to portrait first when in landscape, so the download dialogs
            // appear over the portrait layout.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                orientationToggle();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        downloadFunction();
                    }
                }, 300);
            } else {
                downloadFunction();
            }

        } else if (viewId == R.id.iv_next_normal || viewId == R.id.iv_next_fullscreen) {
            //下一个文件播放
            int nextIndex = getFileIndex() + 1;
            // Reaching the end of the list shows a hint and leaves the current file playing.
            if (nextIndex >= fileDataList.size()) {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.last_file_hint));
                return;
            }
            fileData = fileDataList.get(nextIndex);

            // Passes true, so the new file's GPS track is loaded along with the player.
            initFileData(true);
        } else if (viewId == R.id.iv_last_normal || viewId == R.id.iv_last_fullscreen) {
            //上一个文件播放
            int lastIndex = getFileIndex() - 1;
            // Moving before the first entry shows a hint. This is also the case when the current
            // name was not found in the list.
            if (lastIndex < 0) {
                ToastUtil.show(getActivityForNotNull(), getString(R.string.first_file_hint));
                return;
            }
            fileData = fileDataList.get(lastIndex);

            initFileData(true);
        }
    }

    /**
     * Runs on the main thread, draws the track and clears isLoadingGPSInfo. Only when neither
     * buffering nor rotating does it close the loading dialog and resume playback 500 ms later, if
     * the player is not already playing.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "RETURN_GPS_LIST")
    private void onGpsListReturn(ArrayList<GPSInfo> gpsInfoList){
        mapDrawLine(gpsInfoList);
        isLoadingGPSInfo = false;
        if (!isBuffering && !isChangeOrientation) {
            DialogUtil.dismissLoadingDialog();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isPlaying()) {
                        resumePlay(false);
                    }
                }
            }, 500);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "DEVICE_DISCONNECT")
    private void onDeviceDisconnect(boolean isAutoConnectStartPage){
        // Only device files depend on the connection. When isAutoConnectStartPage is true, the
        // page stays open.
        if (!isAutoConnectStartPage && "FILE_FROM_DEVICE".equals(fileFrom)) {
            finish();
        }
    }

    @Subscriber(tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean isWifiConnect){
        // Records the reported connection state. Losing it closes the page only for device files.
        this.isWifiConnect = isWifiConnect;
        if (!isWifiConnect && "FILE_FROM_DEVICE".equals(fileFrom)) {
            finish();
        }
    }
}

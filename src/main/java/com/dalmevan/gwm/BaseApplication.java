/*
 * Application entry point that registers itself for activity lifecycle callbacks, sets up the
 * preference store, device tools, the local folder and crash logging, and starts the video and map
 * SDKs only after the disclaimer is confirmed. A counter of started activities turns lifecycle
 * events into two EventBus tags: one when the app comes to the foreground and one when it leaves
 * it.
 */
package com.dalmevan.gwm;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.novatek.tools.util.DeviceTools;
import com.novatek.tools.util.crashlog.CrashApphandler;
import com.novatek.tools.util.sp.SpUtil;
import com.ntk.util.SocketHBModel;
import com.ntk.util.Util;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEnv;

import org.simple.eventbus.EventBus;

public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onCreate() {
        super.onCreate();

        registerActivityLifecycleCallbacks(this);

        new SocketHBModel(new Handler(Looper.getMainLooper()));

        // SpUtil must be initialised before the check_disclaimer read below, or that read has no
        // store to use.
        SpUtil.init(getApplicationContext(), BuildConfig.FLAVOR);

        DeviceTools.init(this);

        // root_path has to be set before checkLocalFolder runs, and DeviceTools.init must come
        // first so getAppDirectory can work.
        Util.root_path = DeviceTools.getAppDirectory(this);
        Util.checkLocalFolder();

        // 七牛sdk初始化（仅在用户已确认免责声明后）
        if (SpUtil.getBoolean("check_disclaimer", false)) {
            initSDK(this);
        }

        CrashApphandler.getInstance().init(this);
    }


    /**
     * Static so it can be called with any Application instance, and not only from onCreate.
     */
    public static void initSDK(Application application) {
        PLShortVideoEnv.init(application.getApplicationContext());
        SDKInitializer.initialize(application);
        //设置百度地图SDK使用的坐标类型为BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    /**
     * Counts activities that are started but not yet stopped, for example: A starts (0 to 1, posts
     * HOME_TO_APP), B starts (2), A stops (1), B stops (0, posts ON_BACK_TO_HOME).
     */
    private int activityCount= 0;


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the change from zero to one counts as coming back to the app.
        if (activityCount == 0) {
            EventBus.getDefault().post("", "HOME_TO_APP");
        }
        activityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Decremented before the check, so the tag is posted when the last started activity stops.
        activityCount--;
        if (activityCount == 0) {
            EventBus.getDefault().post("", "ON_BACK_TO_HOME");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}

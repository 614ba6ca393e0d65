/*
 * Shows whether the recording device is connected over Wi-Fi and runs the setup that follows a
 * connection, all driven by event-bus messages. isWifiConnect is the shared state: three
 * subscribers change it and the click handler and lifecycle subscribers read it. On a
 * false-to-true change the fragment asks for the Wi-Fi permission if it is missing, then
 * getSSIDName's worker reads the SSID, syncs the clock, sends assist values and checks the card,
 * which sets NVTKitModel.isRecAble. Device work is bracketed by HAS_TO_WAIT_DEVICE true and false
 * posts, which FolderFragment reads as a busy flag. Going to and from the home screen stops and
 * restarts the heartbeat and may start recording or change mode.
 */
package com.dalmevan.gwm.page.fragment.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.corelink.widget.utils.DialogUtil;
import com.dalmevan.gwm.R;
import com.dalmevan.gwm.page.activity.MainActivity;
import com.dalmevan.gwm.page.activity.device.PreviewActivity;
import com.dalmevan.gwm.page.activity.file.FileListActivity;
import com.dalmevan.gwm.page.activity.file.PhotoDisplayActivity;
import com.dalmevan.gwm.page.activity.file.player.ExoVideoPlayerActivity;
import com.dalmevan.gwm.page.activity.file.player.VLCVideoPlayerActivity;
import com.dalmevan.gwm.page.fragment.BaseFragment;
import com.dalmevan.gwm.util.AssistUtils;
import com.dalmevan.gwm.util.GWMProfileItem;
import com.dalmevan.gwm.util.OnSendAssistCallback;
import com.novatek.tools.receiver.NetWorkChangeBroadcastReceiver;
import com.novatek.tools.util.ActivityManager;
import com.novatek.tools.util.DeviceTools;
import com.novatek.tools.util.LogUtil;
import com.novatek.tools.util.ToastUtil;
import com.novatek.tools.util.TrimVideoUtil;
import com.ntk.nvtkit.NVTKitModel;
import com.ntk.util.SocketHBModel;
import com.ntk.util.Util;

import java.util.Calendar;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class DeviceFragment extends BaseFragment {

    public static final String TAG = "DeviceFragment";

    @BindView(R.id.tv_try_connect)
    protected TextView tryConnectTv;
    @BindView(R.id.tv_btn)
    protected TextView btnTv;
    @BindView(R.id.tv_try_connect_btn)
    protected TextView tryToConnectBtnTv;
    @BindView(R.id.iv_device_connect_state)
    protected ImageView deviceConnectStateIv;
    @BindView(R.id.tv_device_name)
    protected TextView deviceNameTv;
    @BindView(R.id.iv_logo)
    protected ImageView logoIv;

    /**
     * The fragment's view of the connection. Only onDeviceConnectChange, onDeviceDisconnect and
     * onTryingToConnect write it, and each write should be followed by changeConnectStatusUI.
     */
    private boolean isWifiConnect = false;
    /**
     * One request code serves both permissions that checkPermission may ask for, nearby Wi-Fi
     * devices or fine location.
     */
    private static final int REQUEST_CODE_ACCESS_FINE_LOCATION = 11111;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_device;
    }

    @Override
    protected void initView(View mainView) {
        super.initView(mainView);
        tryToConnectBtnTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Draws the status views from the flag's current value, which is false unless a connect
        // event arrived earlier.
        changeConnectStatusUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onClick disables both buttons before leaving for Wi-Fi settings or the preview, so
        // returning here makes them tappable again.
        btnTv.setEnabled(true);
        tryToConnectBtnTv.setEnabled(true);
    }

    /**
     * Sets every status view from isWifiConnect, so call it after each change of the flag. It also
     * re-enables the retry link that onTryingToConnect disables.
     */
    private void changeConnectStatusUI() {
        btnTv.setText(getString(isWifiConnect ? R.string.preview : R.string.to_connect_device));
        btnTv.setSelected(isWifiConnect);
        btnTv.setTextColor(ContextCompat.getColor(getActivityForNotNull(), isWifiConnect ? R.color.black_151515 : R.color.gray_F2F2F2));
        tryToConnectBtnTv.setVisibility(isWifiConnect ? View.GONE : View.VISIBLE);
        tryToConnectBtnTv.setEnabled(true);
        deviceConnectStateIv.setSelected(isWifiConnect);
        deviceNameTv.setText(getString(isWifiConnect ? R.string.connect_device_name : R.string.device_not_connect));
    }

    @OnClick({R.id.tv_btn, R.id.tv_try_connect_btn})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn:
                // Disabling both stops a second tap from launching settings or the legality check
                // twice while the first is still pending.
                btnTv.setEnabled(false);
                tryToConnectBtnTv.setEnabled(false);
                if (!isWifiConnect) {
                    // When not connected, the button sends the user to the system Wi-Fi settings
                    // to join the device network.
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                } else {
                    // The loading dialog stays up until judgeLegalDevice answers. A legal device
                    // opens the preview, and an illegal one gets an explanation dialog.
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    AssistUtils.judgeLegalDevice(new OnSendAssistCallback<Boolean>() {
                        @Override
                        public void onCallback(Boolean isLegal) {
                            DialogUtil.dismissLoadingDialog();
                            if (isLegal) {
                                startActivity(PreviewActivity.class);
                            } else {
                                DialogUtil.showWeuiSingleBtnDialog(getActivityForNotNull(), getString(R.string.illegal_device_hint), getString(R.string.sure), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtil.dismissDialog();
                                    }
                                });
                                // Only btnTv is re-enabled here. The retry link stays disabled,
                                // but changeConnectStatusUI hides it while connected and
                                // re-enables it.
                                btnTv.setEnabled(true);
                            }
                        }
                    });
                }
                break;
            case R.id.tv_try_connect_btn:
                // The string "TRY_CONNECT_DEVICE" is the payload and "NET_WORK_WIFI_CONNECT" is
                // the tag, so only subscribers on that tag receive it.
                EventBus.getDefault().post("TRY_CONNECT_DEVICE", "NET_WORK_WIFI_CONNECT");
                break;
        }
    }

    /**
     * Post-connect sequence on a worker thread: wait 2 s, read the SSID, set date and time, send
     * assist values, then check the card without recording. The looper is quit before
     * Looper.loop(), so the loop runs what is queued, then returns and the thread ends.
     */
    private void getSSIDName() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives the worker a Looper before anything on this thread needs one. The
                // quitSafely and loop pair at the end lets queued work run before the thread
                // exits.
                Looper.prepare();
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The device query blocks, so it runs here on the worker. Its "ssid" entry is used
                // only when the system reports no SSID.
                final Map result = NVTKitModel.qrySSID();
                getActivityForNotNull().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The phone's own Wi-Fi SSID wins. The device-reported name is the
                        // fallback when that comes back empty, and the label becomes the
                        // connect_device_name text followed by the SSID.
                        String ssid = DeviceTools.getSSID(getActivityForNotNull());
                        if (TextUtils.isEmpty(ssid)) {
                            if (result != null && result.get("ssid") != null) {
                                ssid = result.get("ssid").toString();
                            }
                        }
                        LogUtil.e("ssid : " + ssid);
                        EventBus.getDefault().post(ssid, "CONNECT_SSID_CHANGE");
                        deviceNameTv.setText(getString(R.string.connect_device_name) + ssid);
                    }
                });
                // These three run on the worker after the label update has only been posted, so
                // they can overlap with it. checkDeviceStatus(false) exits on every path with
                // HAS_TO_WAIT_DEVICE false and dismisses the loading dialog shown above, unless
                // TrimVideoUtil.isTrimVideo is set.
                setMovieDate();
                sendAssistInstruct();
                checkDeviceStatus(false);
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();

    }

    private boolean checkPermission() {
        // Below API 23 there are no runtime grants, so the method returns true and the caller
        // reads the SSID at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 33 the Wi-Fi permission is NEARBY_WIFI_DEVICES, and on earlier versions it
            // is ACCESS_FINE_LOCATION.
            String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.NEARBY_WIFI_DEVICES : Manifest.permission.ACCESS_FINE_LOCATION;
            if (ContextCompat.checkSelfPermission(getActivityForNotNull(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                // An explanation dialog comes first, and the system request is made only when the
                // user taps its button. Returning false defers getSSIDName to
                // onRequestPermissionsResult.
                DialogUtil.showWeuiSingleBtnDialog(getActivityForNotNull(), getString(R.string.request_location_permission_hint), getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtil.dismissDialog();
                        requestPermissions(new String[]{permission}, REQUEST_CODE_ACCESS_FINE_LOCATION);
                    }
                });
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ACCESS_FINE_LOCATION:
                // The SSID read and device setup run whether or not the permission was granted. A
                // denial only adds a toast, leaving the device-reported SSID as the likely source.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getSSIDName();
                } else {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.get_permission_fail));
                    getSSIDName();
                }
                break;
            default:
                break;
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean isConnect) {
        // Logs the flag's value from before this event is applied.
        LogUtil.e("onDeviceConnectChange   isWifiConnect:" + isWifiConnect);
        if (isConnect) {
            // Only a false-to-true change acts, so repeated true events are ignored. The SSID
            // read, or the permission prompt that defers it, starts before the flag and views
            // change, and the heartbeat starts last.
            if (!isWifiConnect) {
                if (checkPermission()) {
                    getSSIDName();
                }
                isWifiConnect = isConnect;
                changeConnectStatusUI();
                SocketHBModel.startSocketHB();
            }
        } else {
            // Only a true-to-false change acts. It redraws the views, stops the heartbeat and
            // clears the menu cache kept by GWMProfileItem.
            if (isWifiConnect) {
                isWifiConnect = isConnect;
                changeConnectStatusUI();
                if (!isWifiConnect)
                    deviceNameTv.setText("");
                SocketHBModel.stopSocketHB();
                GWMProfileItem.clearMenu();
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "DEVICE_DISCONNECT")
    private void onDeviceDisconnect(boolean isAutoConnectStartPage) {
        // Unlike the false branch of onDeviceConnectChange, this resets the flag and views
        // whatever the previous state was, and it leaves the heartbeat and menu cache alone.
        isWifiConnect = false;
        changeConnectStatusUI();
    }

    /**
     * 是否是在请求连接
     *
     * @param isTrying 是否
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "JUDGE_DEVICE_CONNECT_STATUS")
    private void onTryingToConnect(boolean isTrying) {
        tryConnectTv.setVisibility(isTrying ? View.VISIBLE : View.GONE);
        if (isTrying) {
            // Only the flag, button text, name label and retry link change here, and
            // changeConnectStatusUI is not called. btnTv's selection and colour and the state icon
            // keep their previous look. The link stays disabled until changeConnectStatusUI runs,
            // and isTrying false only hides tryConnectTv.
            isWifiConnect = false;
            btnTv.setText(getString(R.string.to_connect_device));
            deviceNameTv.setText(getString(R.string.device_not_connect));
            tryToConnectBtnTv.setVisibility(View.VISIBLE);
            tryToConnectBtnTv.setEnabled(false);
        }
    }

    /**
     * Reads "autoRecord" from the "SET" preferences, which is true when unset. When it is off,
     * this dismisses the caller's loading dialog. When on, record() runs on the main thread, since
     * it shows a dialog; it sends the command on a worker thread itself.
     */
    private void autoRecord() {
        SharedPreferences setting = getActivityForNotNull().getSharedPreferences("SET", Context.MODE_PRIVATE);
        boolean autoRecord = setting.getBoolean("autoRecord", true);
        if (!autoRecord) {
            DialogUtil.dismissLoadingDialog();
            return;
        }

        // record() shows a dialog, so it is posted to the main thread. When the caller is already
        // on the main thread, runOnUiThread runs it immediately.
        getActivityForNotNull().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        });
    }

    private void setMovieDate() {
        LogUtil.e("setMovieDate");
        try {
            Calendar mCal = Calendar.getInstance();

            String tmpDate = NVTKitModel.setMovieDate(
                    String.valueOf(mCal.get(Calendar.YEAR)),
                    String.valueOf(mCal.get(Calendar.MONTH) + 1),
                    String.valueOf(mCal.get(Calendar.DAY_OF_MONTH)));

            // The time is sent only when the device gave a non-empty answer to the date command.
            // For example, 09:05:07 is sent as "9", "5", "7".
            if (!TextUtils.isEmpty(tmpDate)) {
                LogUtil.e("setMovieDateTime" + String.valueOf(mCal.get(Calendar.MINUTE)));
                Util.setTime(String.valueOf(mCal.get(Calendar.HOUR_OF_DAY)), String.valueOf(mCal.get(Calendar.MINUTE)), String.valueOf(mCal.get(Calendar.SECOND)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sends the assist instructions to the device
    private void sendAssistInstruct() {
        Util.setMenuValueAsync("8567", "");
        Util.setMenuValueAsync("8568", "");
    }

    /**
     * Blocks on device queries, so it is called from a worker thread. It marks the device busy
     * first. The no-heartbeat, bad-command or unknown-device, activity-finishing, no-autoRecord and
     * not-recordable exits post HAS_TO_WAIT_DEVICE false. They also dismiss the dialog unless
     * TrimVideoUtil.isTrimVideo is set.
     */
    private void checkDeviceStatus(final boolean autoRecord) {
        LogUtil.e("----checkDeviceStatus---");
        // The busy flag is posted before the blocking heartbeat, so FolderFragment refuses to open
        // device files until one of the exits below posts false.
        EventBus.getDefault().post(true, "HAS_TO_WAIT_DEVICE");
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        // A null heartbeat means the device did not answer, and the else branch at the end handles
        // it.
        String heartBeat = NVTKitModel.devHeartBeat();
        boolean recAble;
        if (heartBeat != null) {            // xin tiao dian dao la fan hui zhi
            int initState = NVTKitModel.getInitState();
            // Init states 2 and 3 are rejected and logged as a bad command and an unknown device.
            // Any other state goes on to the card query.
            if (initState == 2) {
                LogUtil.e("Bad Command!!");
                recAble = false;
            } else if (NVTKitModel.getInitState() == 3) {
                LogUtil.e("Unknown Device!!");
                recAble = false;
            } else
                recAble = true;

            if (recAble) {
                // The card query runs before the finishing check, so it is made even when the
                // activity is closing.
                String sStatus = NVTKitModel.qryCardStatus();

                if (getActivityForNotNull().isFinishing()) {
                    EventBus.getDefault().post(false, "HAS_TO_WAIT_DEVICE");
                    if (!TrimVideoUtil.isTrimVideo) {
                        DialogUtil.dismissLoadingDialog();
                    }
                    return;
                }

                // A null status and "0", "2", "3024" and "3025" to "3029" clear isRecAble, and "1"
                // sets it. Any other string leaves the previous value in place.
                if (sStatus == null) {
                    NVTKitModel.isRecAble = false;
                } else {
                    switch (sStatus) {
                        case "3024":
                        case "0":
                            NVTKitModel.isRecAble = false;
                            break;
                        case "1":
                            NVTKitModel.isRecAble = true;
                            break;
                        case "2":
                        case "3025":
                        case "3026":
                        case "3027":
                        case "3028":
                        case "3029":
                            NVTKitModel.isRecAble = false;
                            break;
                    }
                }
                // With autoRecord false, the method stops once isRecAble has been updated. This is
                // the path getSSIDName takes.
                if (!autoRecord) {
                    EventBus.getDefault().post(false, "HAS_TO_WAIT_DEVICE");
                    if (!TrimVideoUtil.isTrimVideo) {
                        DialogUtil.dismissLoadingDialog();
                    }
                    return;
                }
                // lu xiang
                if (NVTKitModel.isRecAble) {
                    // If the device status map has "1" under "2016", no recording is started.
                    // Otherwise record() is posted to the main thread 300 ms later, and the busy
                    // flag stays true until record clears it.
                    if ("1".equals(NVTKitModel.qryDeviceStatus().get("2016"))) {
                        EventBus.getDefault().post(false, "HAS_TO_WAIT_DEVICE");
                        if (!TrimVideoUtil.isTrimVideo) {
                            DialogUtil.dismissLoadingDialog();
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                record();
                            }
                        }, 300L);

                    }
                } else {
                    EventBus.getDefault().post(false, "HAS_TO_WAIT_DEVICE");
                    if (!TrimVideoUtil.isTrimVideo) {
                        DialogUtil.dismissLoadingDialog();
                    }
                }
            } else {
                EventBus.getDefault().post(false, "HAS_TO_WAIT_DEVICE");
                if (!TrimVideoUtil.isTrimVideo) {
                    DialogUtil.dismissLoadingDialog();
                }
            }
        } else {
            LogUtil.e("heartbeat no response");
            // Logs the device address that the heartbeat was sent to.
            LogUtil.e(Util.device_ip);
            EventBus.getDefault().post(false, "HAS_TO_WAIT_DEVICE");
            if (!TrimVideoUtil.isTrimVideo) {
                DialogUtil.dismissLoadingDialog();
            }
        }

    }

    /**
     * With isRecAble set, this marks the device busy, shows a dialog and starts recording on a
     * worker. Two seconds after recordStart returns, the main thread dismisses the dialog and
     * clears the busy flag. Without isRecAble it clears both at once, and in both cases the dialog
     * stays if TrimVideoUtil.isTrimVideo is set.
     */
    private void record() {
        LogUtil.e("record");
        if (NVTKitModel.isRecAble) {
            EventBus.getDefault().post(true, "HAS_TO_WAIT_DEVICE");
            DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // recordStart talks to the device and blocks, so it runs off the main thread,
                    // and the 2 s countdown starts only after it returns.
                    NVTKitModel.recordStart();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!TrimVideoUtil.isTrimVideo) {
                                DialogUtil.dismissLoadingDialog();
                            }
                            EventBus.getDefault().post(false, "HAS_TO_WAIT_DEVICE");
                        }
                    }, 2000);
                }
            }).start();

        } else {
            if (!TrimVideoUtil.isTrimVideo) {
                DialogUtil.dismissLoadingDialog();
            }
            EventBus.getDefault().post(false, "HAS_TO_WAIT_DEVICE");
        }
    }

    @Subscriber(tag = "ON_BACK_TO_HOME")
    private void onBackToHome(String msg) {
        // Does nothing while disconnected. With no top activity it returns before stopping the
        // heartbeat.
        if (isWifiConnect) {
            Activity topActivity = ActivityManager.topActivity();
            if (topActivity == null) {
                return;
            } else if ((topActivity instanceof MainActivity) || (topActivity instanceof PreviewActivity)) {
                // The main and preview screens go through autoRecord. The file list, both video
                // players and the photo viewer switch the device with changeMode(1) on a worker.
                // Any other screen only stops the heartbeat.
                autoRecord();
            } else if ((topActivity instanceof FileListActivity) || (topActivity instanceof ExoVideoPlayerActivity) || (topActivity instanceof VLCVideoPlayerActivity) || (topActivity instanceof PhotoDisplayActivity)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("changeMode");
                        NVTKitModel.changeMode(1);
                    }
                }).start();
            }
            SocketHBModel.stopSocketHB();
        }
    }

    @Subscriber(tag = "HOME_TO_APP")
    private void onHomeToApp(String msg) {
        // This restarts the heartbeat that onBackToHome stopped and reruns
        // NetWorkChangeBroadcastReceiver.network, but only while connected.
        if (isWifiConnect) {
            SocketHBModel.startSocketHB();
        }
        if (isWifiConnect) {
            NetWorkChangeBroadcastReceiver.network(getActivityForNotNull());
        }
    }

    @Subscriber(tag = "MAIN_ACTIVITY_RESUME")
    private void onMainActivityResume(String msg) {
        if (isWifiConnect) {
            // The dialog shown here is dismissed later, either by autoRecord when the setting is
            // off or by record() when it is on.
            DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("changeMode");
                    try {
                        // The two 300 ms waits space out the mode change and the recording step.
                        // changeMode blocks, which is why the whole sequence runs on a worker.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    NVTKitModel.changeMode(1);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            autoRecord();
                        }
                    }, 300);
                }
            }).start();
        }
    }
}

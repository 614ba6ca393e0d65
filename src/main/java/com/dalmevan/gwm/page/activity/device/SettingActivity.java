/*
 * Shows and edits the settings of a camera device reached over Wi-Fi, using NVTKitModel and Util
 * calls. initView registers eventHandler for device events. It then starts getMenuItemValue, which
 * loads the record size lists, the capability mask, the status map and the firmware version on one
 * worker thread. putItemValue parses each status entry into a field, and inputStatusUI copies
 * those fields into the views on the UI thread. Changes go out three ways: on/off icons through
 * menuValueToggle, list settings through SettingDetailActivity (whose result comes back into
 * putItemValue), and SSID, password, network cache and map type through dialogs built here.
 * isInitDone gates the toggles until loading ends, and isWifiConnect, set from the event bus,
 * gates clicks, loading and the save on destroy.
 */
package com.dalmevan.gwm.page.activity.device;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.corelink.widget.utils.DialogUtil;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.dalmevan.gwm.R;
import com.dalmevan.gwm.page.activity.BaseActivity;
import com.dalmevan.gwm.util.AssistUtils;
import com.dalmevan.gwm.util.GWMConstants;
import com.novatek.tools.util.Constants;
import com.novatek.tools.util.DeviceTools;
import com.novatek.tools.util.LogUtil;
import com.novatek.tools.util.ToastUtil;
import com.ntk.map.NvtMapKit;
import com.ntk.nvtkit.NVTKitModel;
import com.ntk.util.ParseResult;
import com.ntk.util.ProfileArrayList;
import com.ntk.util.ProfileItem;
import com.ntk.util.Util;

import java.util.Map;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 功能描述：设置界面
 */

public class SettingActivity extends BaseActivity {
    /**
     * Request code for every SettingDetailActivity launch. onActivityResult applies a result only
     * when it carries this code together with RESULT_OK and a non-null intent.
     */
    public static final int REQUEST_CODE_TO_SET_DETAIL = 1111;
    /**
     * Used for the permission request whichever permission checkPermission picks,
     * NEARBY_WIFI_DEVICES or ACCESS_FINE_LOCATION. onRequestPermissionsResult matches on this code
     * to start the SSID query.
     */
    private static final int REQUEST_CODE_ACCESS_FINE_LOCATION = 11111;

    @BindView(R.id.tv_ssid_name)
    protected TextView ssidNameTv;
    @BindView(R.id.tv_ssid_password)
    protected TextView ssidPasswordTv;
    @BindView(R.id.tv_fw_version)
    protected TextView fwVersionTv;
    @BindView(R.id.tv_map_choose)
    protected TextView mapChooseTv;
    @BindView(R.id.tv_network_cache)
    protected TextView networkCacheTv;
    @BindView(R.id.ll_record_size)
    protected LinearLayout recordSizeLL;
    @BindView(R.id.tv_record_size)
    protected TextView recordSizeTv;
    @BindView(R.id.ll_photo_size)
    protected LinearLayout photoSizeLL;
    @BindView(R.id.tv_photo_size)
    protected TextView photoSizeTv;
    @BindView(R.id.ll_cyclic_record)
    protected LinearLayout cyclicRecordLL;
    @BindView(R.id.tv_cyclic_record)
    protected TextView cyclicRecordTv;
    /**
     * Unlike the other icons, this one mirrors a phone-side preference rather than a device
     * setting.
     */
    @BindView(R.id.iv_auto_record)
    protected ImageView autoRecordIv;
    @BindView(R.id.iv_motion_detect)
    protected ImageView motionDetectIv;
    @BindView(R.id.ll_motion_detect)
    protected LinearLayout motionDetectLL;
    @BindView(R.id.fl_wdr)
    protected FrameLayout wdrFL;
    @BindView(R.id.iv_wdr)
    protected ImageView wdrIv;
    @BindView(R.id.fl_hdr)
    protected FrameLayout hdrFL;
    @BindView(R.id.iv_hdr)
    protected ImageView hdrIv;
    @BindView(R.id.ll_fatigue_driving_warning)
    protected LinearLayout fatigueDrivingWarningFL;
    @BindView(R.id.iv_fatigue_driving_warning)
    protected ImageView fatigueDrivingWarningIv;
    @BindView(R.id.ll_auto_shotdown)
    protected LinearLayout shotDownFl;
    @BindView(R.id.tv_auto_shotdown)
    protected TextView autoShotDownTv;
    @BindView(R.id.ll_image_rotation)
    protected LinearLayout imageRotationFl;
    @BindView(R.id.tv_image_rotation)
    protected TextView imageRotationTv;
    @BindView(R.id.ll_low_battery_protection)
    protected LinearLayout lowBatteryProtectionFl;
    @BindView(R.id.tv_low_battery_protection)
    protected TextView lowBatteryProtectionTv;
    @BindView(R.id.ll_g_sensor)
    protected LinearLayout gSensorFL;
    @BindView(R.id.tv_g_sensor)
    protected TextView gSensorTv;
    @BindView(R.id.ll_parking_monitor)
    protected LinearLayout parkingMonitorFl;
    @BindView(R.id.tv_parking_monitor)
    protected TextView parkingMonitorTv;
    @BindView(R.id.iv_time_display)
    protected ImageView timeDisplayIv;
    @BindView(R.id.ll_time_display)
    protected LinearLayout timeDisplayFl;
    @BindView(R.id.ll_guard_time)
    protected LinearLayout guardTimeFl;
    @BindView(R.id.tv_guard_time)
    protected TextView guardTimeTv;
    @BindView(R.id.ll_guard_rate)
    protected LinearLayout guardRateFl;
    @BindView(R.id.tv_guard_rate)
    protected TextView guardRateTv;
    @BindView(R.id.iv_record_audio)
    protected ImageView recordAudioIv;
    @BindView(R.id.ll_record_audio)
    protected LinearLayout recordAudioFl;
    @BindView(R.id.iv_voice)
    protected ImageView voiceIv;
    @BindView(R.id.ll_voice)
    protected LinearLayout voiceFl;
    @BindView(R.id.iv_voice_broadcast)
    protected ImageView voiceBroadcastIv;
    @BindView(R.id.ll_voice_broadcast)
    protected LinearLayout voiceBroadcastFl;
    @BindView(R.id.ll_prerecord)
    protected LinearLayout prerecordFl;
    @BindView(R.id.tv_prerecord)
    protected TextView prerecordTv;
    @BindView(R.id.ll_delayed_record)
    protected LinearLayout delayedRecordFl;
    @BindView(R.id.tv_delayed_record)
    protected TextView delayedRecordTv;
    @BindView(R.id.tv_tv_format)
    protected TextView tvFormatTv;
    @BindView(R.id.ll_tv_format)
    protected LinearLayout tvFormatFl;
    @BindView(R.id.ll_time_zone)
    protected LinearLayout timezoneFl;
    @BindView(R.id.tv_time_zone)
    protected TextView timezoneTv;
    @BindView(R.id.tv_app_version)
    protected TextView appVersionTv;
    /**
     * Last value read back by getNetworkCache. It stays 0 until that runs, and it seeds the text
     * of the network cache dialog.
     */
    private int networkCache;
    /**
     * Kept in a field so that its own onTextChanged can call setClickEnable on the same instance.
     * A new watcher replaces it each time the dialog opens.
     */
    private DialogUtil.DialogEditTextWatcher networkCacheWatcher;

    /**
     * Parallel lists for record size: index holds the values sent to the device, and info holds
     * the matching labels at the same positions. getMenuItemValue refills both per device, while
     * the other list settings use static ProfileItem or AssistUtils lists.
     */
    private ProfileArrayList<String> movie_res_indexList = new ProfileArrayList<>();
    private ProfileArrayList<String> movie_res_infoList = new ProfileArrayList<>();

    /**
     * False while getMenuItemValue is loading. menuValueToggle shows a toast and does nothing
     * until this is true again.
     */
    private boolean isInitDone = false;
    /**
     * Starts true and changes only in onDeviceConnectChange. While false, loading is skipped,
     * every click is refused and onDestroy does not save.
     */
    private boolean isWifiConnect = true;

    /**
     * Device states for the on/off icons. putItemValue sets each one true only for a status value
     * of "1", and menuValueToggle flips one only after the device gives a non-null reply.
     */
    private boolean isMotionDetect = false;
    /**
     * Not read from the device. inputStatusUI reloads it from the SET preferences on every
     * refresh, with true when nothing is stored.
     */
    private boolean isAutoRecord = false;
    private boolean isWDR = false;
    private boolean isHDR = false;
    private boolean isFatigueDrivingWarning = false;
    private boolean isTimeDisplay = false;
    private boolean isAudio = false;
    private boolean isVoice = false;
    private boolean isVoiceBroadcast = false;
    /**
     * Display labels for the list settings, as returned by ProfileItem.selectMenuValue inside
     * putItemValue. Each stays "" until a status entry for its code arrives.
     */
    private String photoSizeValue = "";
    private String movieSizeValue = "";
    private String cyclicRecordValue = "";
    private String imageRotationValue = "";
    private String lowBatteryProtectionValue = "";
    private String gSensorValue = "";
    private String parkingMonitorValue = "";
    private String guardTimeValue = "";
    private String guardRateValue = "";
    private String prerecordValue = "";
    private String delayRecordValue = "";
    private String powerOffValue = "";
    private String tvFormatValue = "";
    /**
     * These two flags start true and can only be cleared, by the capability mask in
     * getMenuItemValue. When one is false, its row is hidden, its label shows not_support, and any
     * later set for it is refused.
     */
    private boolean isSupGsensor = true;
    private boolean isTvFormat = true;
    /**
     * Shown in the time zone label until a status entry with code "8041" replaces it through
     * putItemValue.
     */
    private String timezoneValue = "东8区";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        setLeftBtnVisible(View.VISIBLE);
        setTitleStr(getString(R.string.set));
        // From here on, device Wi-Fi events reach eventHandler, including the auto test commands
        // and the plain "1" that closes the screen.
        NVTKitModel.setWifiEventListener(eventHandler);
        // Loading runs on its own thread, so initView returns before any device value arrives.
        getMenuItemValue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When onDeviceConnectChange has reported a disconnect, the flag is already false here, so
        // no save is sent to a device that is gone.
        if (!isWifiConnect) return;
        // The save runs on a new thread, and join makes onDestroy wait until devSaveAllSettings
        // returns. An interrupt ends the wait early and is only printed.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                NVTKitModel.devSaveAllSettings();
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen returns a setting key as "key" and a raw value as "val". putItemValue
        // stores them only when the key is one of its numeric codes, and inputStatusUI then
        // refreshes every label and visibility.
        if (requestCode == REQUEST_CODE_TO_SET_DETAIL && resultCode == RESULT_OK && data != null) {
            putItemValue(data.getStringExtra("key"), data.getStringExtra("val"));
            inputStatusUI();
        }
    }

    /**
     * Reads the cache value from NVTKitModel on a worker and shows it on the UI thread, for
     * example a value of 300 as "300 ms". In this activity it runs only after the user sets a new
     * value.
     */
    private void getNetworkCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Looper.prepare gives this worker its own Looper before the device call runs.
                // The looper is quit before Looper.loop, so the loop runs what is queued and the
                // thread ends after the UI update has been posted.
                Looper.prepare();
                networkCache = NVTKitModel.getNetwork_cache();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        networkCacheTv.setText(networkCache + " ms");
                    }
                });
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    /**
     * Queries the device's SSID and passphrase on a worker, using the same Looper pattern as
     * getNetworkCache, then fills both labels on the UI thread.
     */
    private void getSSIDName() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                final Map ssidResult = NVTKitModel.qrySSID();
                getActivityForNotNull().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The phone-reported SSID wins. The device reply's "ssid" is used only
                        // when the phone reports an empty one: with an empty phone value and a
                        // reply "CAM_01", the label shows "CAM_01", but a phone value "HomeNet" is
                        // shown whatever the reply says.
                        String ssid = DeviceTools.getSSID(getActivityForNotNull());
                        if (TextUtils.isEmpty(ssid) && ssidResult != null && ssidResult.get("ssid") != null) {
                            ssidNameTv.setText(ssidResult.get("ssid").toString());//获取ssid
                        } else {
                            ssidNameTv.setText(ssid);
                        }
                        if (ssidResult != null && ssidResult.get("passphrase") != null) {
                            ssidPasswordTv.setText(ssidResult.get("passphrase").toString());//获取密码
                        }
                        // This runs after the passphrase branch, so the label always ends showing
                        // the fixed mask, whatever the reply held.
                        ssidPasswordTv.setText("********");
                    }
                });
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    private void getMenuItemValue() {
        if (!isWifiConnect) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Everything below runs in sequence on this one worker, and UI work is posted
                // through runOnUiThread. isInitDone goes false first, so toggles are refused while
                // loading.
                DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                isInitDone = false;
                //get record size list
                movie_res_indexList.clear();
                movie_res_infoList.clear();
                ParseResult parseResult = NVTKitModel.qryDeviceRecSizeList();
                if (parseResult != null && parseResult.getRecIndexList() != null) {
                    movie_res_indexList.addAll(parseResult.getRecIndexList());
                }
                if (parseResult != null && parseResult.getRecInfoList() != null) {
                    movie_res_infoList.addAll(parseResult.getRecInfoList());
                }
                // An empty index list is only logged. Loading continues, and judgeItemVisible
                // hides the record size row whenever the info list is empty.
                if (movie_res_indexList.isEmpty()) {
                    LogUtil.e("query_movie_size fail");
                }
                getActivityForNotNull().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The SSID query runs only when checkPermission reports the permission as
                        // granted. Otherwise onRequestPermissionsResult starts it after the user
                        // answers the request.
                        if (checkPermission()) {
                            getSSIDName();
                        }
                    }
                });
                String supportResult = NVTKitModel.qryDeviceCapForTVOut();
                // The capability reply is a decimal number used as a bit mask: bit 0x1 keeps TV
                // format, bit 0x10 keeps the G-sensor. For example "17" (0x11) keeps both, while
                // "16" (0x10) turns off TV format only. The flags start true and are only ever
                // cleared here, never set back; no reply, or one that is no number, keeps them.
                try {
                    if ((Integer.parseInt(supportResult) & 0x1) == 0) {
                        isTvFormat = false;
                    }
                    if ((Integer.parseInt(supportResult) & 0x10) == 0) {
                        isSupGsensor = false;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Status is parsed into the fields before inputStatusUI posts its refresh. That
                // refresh only reads the fields, so running it earlier would show the empty
                // defaults.
                getDeviceStatus();//get setting menu value
                inputStatusUI();
                // The firmware version comes after the status refresh has been posted, and goes
                // into the label through setTextForNotEmpty on the UI thread.
                final String version_code = NVTKitModel.qryFWVersion();//get firmware version
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTextForNotEmpty(fwVersionTv, version_code);
                    }
                });

                // Set before the loading dialog is dismissed, so toggles work from the moment the
                // dialog disappears.
                isInitDone = true;
                DialogUtil.dismissLoadingDialog();
            }
        }).start();
    }

    private void getDeviceStatus() {
        // Each entry of the status map goes through putItemValue, and keys that are not in its
        // switch are ignored.
        Map<String, String> result = NVTKitModel.qryDeviceStatus();// get setting menu value
        // No reply leaves every value as it was.
        if (result == null) return;
        for (Map.Entry<String, String> item : result.entrySet()) {
            putItemValue(item.getKey(), item.getValue());
        }
        try {
            // The worker then pauses 500 ms before getMenuItemValue continues with inputStatusUI.
            // An interrupt only ends the pause early.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void putItemValue(String key, String value) {
        // Keys are the device's numeric setting codes. On/off settings compare the value with "1",
        // so "0" or any other text means off. List settings pass the raw value, with that
        // setting's index list and label list, to ProfileItem.selectMenuValue, and keep the
        // returned string for display. Several codes match those written in setMenuValue and
        // menuValueToggle, for example "2023" for image rotation and "8033" for voice.
        switch (key) {
            case "1002":
                photoSizeValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value,
                        ProfileItem.list_capturesize_index, ProfileItem.list_capturesize, "CAPTURE_SIZE");
                break;
            case "2002":
                // Uses the per-device record size lists instead of a static ProfileItem list, so a
                // value parsed here depends on getMenuItemValue having filled them first.
                movieSizeValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value,
                        movie_res_indexList, movie_res_infoList, "MOVIE_SIZE");
                break;
            case "2003":
                cyclicRecordValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value,
                        ProfileItem.list_cyclic_rec_index, ProfileItem.list_cyclic_rec, "CYCLIC_RECORD");
                break;
            case "2004":
                isWDR = value.equals("1");
                break;
            case "2006":
                isMotionDetect = value.equals("1");
                break;
            case "2007":
                isAudio = value.equals("1");
                break;
            case "2008":
                isTimeDisplay = value.equals("1");
                break;
            case "8033":
                isVoice = value.equals("1");
                break;
            case "2011":
                gSensorValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value,
                        ProfileItem.list_movie_gsensor_sens_index, ProfileItem.list_movie_gsensor_sens, "G_SENSOR");
                break;
            case "3007":
                powerOffValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value,
                        ProfileItem.list_auto_power_off_index, ProfileItem.list_auto_power_off, "POWER_OFF");
                break;
            case "3009":
                tvFormatValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value,
                        ProfileItem.list_tvformat_index, ProfileItem.list_tvformat, "TV_FORMAT");
                break;
            case "8032":
                isFatigueDrivingWarning = value.equals("1");
                break;
            case "2023":
                imageRotationValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value,
                        ProfileItem.list_image_rotation_index, ProfileItem.list_image_rotation, "IMAGE_ROTATION");
                break;
            case "8037":
                lowBatteryProtectionValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value,
                        ProfileItem.list_low_battery_protection_index, ProfileItem.list_low_battery_protection, "LOW_BATTERY_PROTECTION");
                break;
            case "3038":
                parkingMonitorValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value,
                        ProfileItem.list_parking_monitor_index, ProfileItem.list_parking_monitor, "PARKING_MONITOR");
                break;
            case "3040":
                guardTimeValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value,
                        ProfileItem.list_guard_time_index, ProfileItem.list_guard_time, "GUARD_TIME");
                break;
            case "3041":
                guardRateValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value,
                        ProfileItem.list_guard_rate_index, ProfileItem.list_guard_rate, "GUARD_RATE");
                break;
            case "8031":
                isHDR = value.equals("1");
                break;
            case "8035":
                prerecordValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value,
                        ProfileItem.list_prerecord_index, ProfileItem.list_prerecord, "PRERECORD");
                break;
            case "8034":
                delayRecordValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value,
                        ProfileItem.list_delay_record_index, ProfileItem.list_delay_record, "DELAY_RECORD");
                break;
            case "8038":
                isVoiceBroadcast = value.equals("1");
                break;
            case "8041":
                // The time zone value is mapped through the AssistUtils lists instead of
                // ProfileItem, the same lists the time zone row and its detail screen use.
                timezoneValue = ProfileItem.selectMenuValue(getActivityForNotNull(), value,
                        AssistUtils.list_timezone_index, AssistUtils.list_timezone, "TIME_ZONE");
                break;
            // Any other key, including names that are not numeric codes, leaves every field as it
            // was.
            default:
                break;
        }
    }

    private void setTextForNotEmpty(TextView textView, String input) {
        // Every label update goes through here, delegating to Constants.setTextForNotEmpty with ""
        // as the third argument.
        Constants.setTextForNotEmpty(textView,input,"");
    }

    private void inputStatusUI() {
        // Posts to the UI thread, so the loading worker and onActivityResult can both call it. The
        // fields are read when the post runs, not when the call is made.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Visibility is settled first, from the label lists and the capability flags,
                // before any value is written.
                judgeItemVisible();

                setTextForNotEmpty(recordSizeTv, movieSizeValue);
                setTextForNotEmpty(photoSizeTv, photoSizeValue);
                setTextForNotEmpty(cyclicRecordTv, cyclicRecordValue);
                motionDetectIv.setSelected(isMotionDetect);
                SharedPreferences setSP = getSharedPreferences("SET", MODE_PRIVATE);
                // Auto record is a phone-side preference that defaults to true. Reading it here
                // resets isAutoRecord to the saved value on every refresh.
                isAutoRecord = setSP.getBoolean("autoRecord", true);
                autoRecordIv.setSelected(isAutoRecord);
                wdrIv.setSelected(isWDR);
                hdrIv.setSelected(isHDR);
                fatigueDrivingWarningIv.setSelected(isFatigueDrivingWarning);
                setTextForNotEmpty(imageRotationTv, imageRotationValue);
                setTextForNotEmpty(lowBatteryProtectionTv, lowBatteryProtectionValue);
                // When the capability mask cleared G-sensor support, the not_support string
                // replaces the device value. The TV format label below works the same way.
                setTextForNotEmpty(gSensorTv, isSupGsensor ? gSensorValue : getString(R.string.not_support));
                setTextForNotEmpty(parkingMonitorTv, parkingMonitorValue);
                timeDisplayIv.setSelected(isTimeDisplay);
                setTextForNotEmpty(guardTimeTv, guardTimeValue);
                setTextForNotEmpty(guardRateTv, guardRateValue);
                recordAudioIv.setSelected(isAudio);
                voiceIv.setSelected(isVoice);
                voiceBroadcastIv.setSelected(isVoiceBroadcast);
                setTextForNotEmpty(prerecordTv, prerecordValue);
                setTextForNotEmpty(delayedRecordTv, delayRecordValue);
                setTextForNotEmpty(autoShotDownTv, powerOffValue);
                setTextForNotEmpty(tvFormatTv, isTvFormat ? tvFormatValue : getString(R.string.not_support));
                setTextForNotEmpty(timezoneTv, timezoneValue);

                // Map type: a stored 2 shows Google and a stored 1 shows Baidu. With nothing
                // stored, getInt returns 0, which is treated as 2, so the default label is Google.
                // Any other stored number leaves the label unchanged.
                int type = getSharedPreferences("MAP", MODE_PRIVATE).getInt("type", 0);
                if (type == 0) {
                    type = 2;
                }
                if (type == 2) {
                    mapChooseTv.setText("GOOGLE MAP");
                } else if (type == 1) {
                    mapChooseTv.setText("BAIDU MAP");
                }
            }
        });
    }

    private void judgeItemVisible() {
        // A row is set to GONE, taking no layout space, when its label list is empty. G-sensor and
        // TV format follow the capability flags instead, and record size follows the per-device
        // info list.
        cyclicRecordLL.setVisibility(ProfileItem.list_cyclic_rec.isEmpty() ? View.GONE :
                View.VISIBLE);
        recordSizeLL.setVisibility(movie_res_infoList.isEmpty() ? View.GONE : View.VISIBLE);
        photoSizeLL.setVisibility(ProfileItem.list_capturesize.isEmpty() ? View.GONE : View.VISIBLE);
        motionDetectLL.setVisibility(ProfileItem.list_motion_det.isEmpty() ? View.GONE : View.VISIBLE);
        shotDownFl.setVisibility(ProfileItem.list_auto_power_off.isEmpty() ? View.GONE : View.VISIBLE);
        wdrFL.setVisibility(ProfileItem.list_movie_wdr.isEmpty() ? View.GONE : View.VISIBLE);
        hdrFL.setVisibility(ProfileItem.list_movie_hdr.isEmpty() ? View.GONE : View.VISIBLE);
        fatigueDrivingWarningFL.setVisibility(ProfileItem.list_movie_fatigue_driving_warning.isEmpty() ? View.GONE : View.VISIBLE);
        imageRotationFl.setVisibility(ProfileItem.list_image_rotation.isEmpty() ? View.GONE : View.VISIBLE);
        lowBatteryProtectionFl.setVisibility(ProfileItem.list_low_battery_protection.isEmpty() ? View.GONE : View.VISIBLE);
        gSensorFL.setVisibility(isSupGsensor ? View.VISIBLE : View.GONE);
        tvFormatFl.setVisibility(isTvFormat ? View.VISIBLE : View.GONE);
        parkingMonitorFl.setVisibility(ProfileItem.list_parking_monitor.isEmpty() ? View.GONE : View.VISIBLE);
        // The time display row follows list_dateimprint, and the motion detect row above follows
        // list_motion_det.
        timeDisplayFl.setVisibility(ProfileItem.list_dateimprint.isEmpty() ? View.GONE : View.VISIBLE);
        guardTimeFl.setVisibility(ProfileItem.list_guard_time.isEmpty() ? View.GONE : View.VISIBLE);
        guardRateFl.setVisibility(ProfileItem.list_guard_rate.isEmpty() ? View.GONE : View.VISIBLE);
        recordAudioFl.setVisibility(ProfileItem.list_movie_audio.isEmpty() ? View.GONE : View.VISIBLE);
        voiceFl.setVisibility(ProfileItem.list_voice.isEmpty() ? View.GONE : View.VISIBLE);
        voiceBroadcastFl.setVisibility(ProfileItem.list_voice_broadcast.isEmpty() ? View.GONE : View.VISIBLE);
        prerecordFl.setVisibility(ProfileItem.list_prerecord.isEmpty() ? View.GONE : View.VISIBLE);
        delayedRecordFl.setVisibility(ProfileItem.list_delay_record.isEmpty() ? View.GONE : View.VISIBLE);
        timezoneFl.setVisibility(AssistUtils.list_timezone.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void cardFormat() {
        // Called only from eventHandler's "150" auto test command. It sends devFormatStorage("1")
        // on a worker, ignores the reply, and closes the loading dialog.
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                NVTKitModel.devFormatStorage("1");
                DialogUtil.dismissLoadingDialog();
            }
        }).start();
    }

    private void systemReset() {
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // On a non-null reply this shows a success toast and finishes the activity, which
                // leads to onDestroy and its save when still connected. A null reply only closes
                // the dialog.
                String returnValue = NVTKitModel.devSysReset();
                DialogUtil.dismissLoadingDialog();
                if (returnValue != null) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.success));
                    finish();
                }
            }
        }).start();
    }

    private void resetSSID(final String content, final boolean isPassword) {
        // Sends either the password or the SSID on a worker. A null reply is only logged.
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String returnValue;
                if (isPassword) {
                    returnValue = NVTKitModel.netSetPassword(content);
                } else {
                    returnValue = NVTKitModel.netSetSSID(content);
                }
                if (returnValue == null) {
                    LogUtil.e(isPassword ? "set_passphrase fail" : "set_ssid fail");
                }
                try {
                    // Success or not, the loading dialog stays up six more seconds after the reply
                    // before closing. The SSID labels are not refreshed here.
                    Thread.sleep(6000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                DialogUtil.dismissLoadingDialog();
            }
        }).start();
    }

    /**
     * The caller passes isSelected as the negation of the field. The worker sends that value and
     * flips the field, and the icon then shows the new state, only after the device gives a
     * non-null reply. It changes nothing until initial loading has finished.
     */
    private void menuValueToggle(final String menuKey, final ImageView imageView, final boolean isSelected) {
        if (isInitDone) {
            DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String returnValue = null;
                    // The value sent is computed from the field when the worker runs. Four keys
                    // use NVTKitModel's named setters, and four use Util.setMenuToggleAsync with
                    // the numeric codes that putItemValue reads back.
                    switch (menuKey) {
                        case "MOTION_DETECT":
                            returnValue = NVTKitModel.setMovieMotionDet(!isMotionDetect);
                            if (returnValue != null) isMotionDetect = !isMotionDetect;
                            break;
                        case "RECORD_AUDIO":
                            returnValue = NVTKitModel.setMovieAudio(!isAudio);
                            if (returnValue != null) isAudio = !isAudio;
                            break;
                        case "WDR":
                            returnValue = NVTKitModel.setMovieWDR(!isWDR);
                            if (returnValue != null) isWDR = !isWDR;
                            break;
                        case "VOICE":
                            returnValue = Util.setMenuToggleAsync("8033", !isVoice);
                            if (returnValue != null) isVoice = !isVoice;
                            break;
                        case "VOICE_BROADCAST":
                            returnValue = Util.setMenuToggleAsync("8038", !isVoiceBroadcast);
                            if (returnValue != null) isVoiceBroadcast = !isVoiceBroadcast;
                            break;
                        case "DISPLAY_TIME":
                            returnValue = NVTKitModel.setMovieDTOSD(!isTimeDisplay);
                            if (returnValue != null) isTimeDisplay = !isTimeDisplay;
                            break;
                        case "HDR":
                            returnValue = Util.setMenuToggleAsync("8031", !isHDR);
                            if (returnValue != null) isHDR = !isHDR;
                            break;
                        case "FATIGUE_DRIVING_WARNING":
                            returnValue = Util.setMenuToggleAsync("8032", !isFatigueDrivingWarning);
                            if (returnValue != null) isFatigueDrivingWarning = !isFatigueDrivingWarning;
                            break;
                    }
                    // An unknown key leaves returnValue null and lands here, logging key and
                    // "fail" joined with no space, for example "WDRfail". The icon keeps its old
                    // state.
                    if (returnValue == null) {
                        LogUtil.e(menuKey + "fail");
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setSelected(isSelected);
                            }
                        });
                    }
                    DialogUtil.dismissLoadingDialog();
                }
            }).start();
        } else {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.un_get_value_finish));
        }
    }

    private void menuValueSelected(final String menuKey, String title, ProfileArrayList<String> valueArray,
                                   final ProfileArrayList<String> valueItemArray, final TextView targetTv) {
        // Shows the translated labels of valueArray in an action sheet. The tapped position goes
        // to setMenuValue, which sends the value at that same position in valueItemArray, so both
        // lists need the same order and a matching length.
        final ProfileArrayList<String> valueItem = ProfileItem.translateValue(getActivityForNotNull(), valueArray, menuKey);
        String[] value = new String[valueItem.size()];
        for (int i = 0; i < value.length; i++) {
            value[i] = valueItem.get(i);
        }
        DialogUtil.showActionSheetDialog(getActivityForNotNull(), title, value, new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                setMenuValue(menuKey, position, valueItem, valueItemArray, targetTv, false);
                DialogUtil.dismissDialog();
            }
        });
    }



    private void setMenuValue(final String menuKey, final int position, final ProfileArrayList<String> infoItem,
                              final ProfileArrayList<String> indexItem, final TextView targetTv, final boolean isDefault) {
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String returnValue = null;
                // position indexes both lists: indexItem gives the value sent and infoItem, once
                // translated, gives the label shown. For example, position 1 sends
                // indexItem.get(1) and, on success, shows the translated infoItem.get(1). Only the
                // label changes here; fields such as photoSizeValue keep their old text until the
                // next status parse.
                switch (menuKey) {
                    case "PHOTO_SIZE":
                        returnValue = NVTKitModel.setPhotoSize(indexItem.get(position));
                        break;
                    case "RECORD_SIZE":
                        returnValue = NVTKitModel.setMovieRecordSize(indexItem.get(position));
                        break;
                    case "CYCLIC_RECORD":
                        returnValue = NVTKitModel.setMovieCyclicRec(indexItem.get(position));
                        break;
                    case "IMAGE_ROTATION":
                        // Keys without a named NVTKitModel setter go through
                        // Util.setMenuValueAsync, using the same code putItemValue reads for that
                        // setting.
                        returnValue = Util.setMenuValueAsync("2023", indexItem.get(position));
                        break;
                    case "LOW_BATTERY_PROTECTION":
                        returnValue = Util.setMenuValueAsync("8037", indexItem.get(position));
                        break;
                    case "G_SENSOR":
                        returnValue = NVTKitModel.setMovieGSensorSens(indexItem.get(position));
                        break;
                    case "PARKING_MONITOR":
                        returnValue = Util.setMenuValueAsync("3038", indexItem.get(position));
                        break;
                    case "POWER_OFF":
                        returnValue = NVTKitModel.setPowerOffTime(indexItem.get(position));
                        break;
                    case "TV_FORMAT":
                        returnValue = NVTKitModel.setTVFormat(indexItem.get(position));
                        break;
                    case "GUARD_TIME":
                        returnValue = Util.setMenuValueAsync("3040", indexItem.get(position));
                        break;
                    case "GUARD_RATE":
                        returnValue = Util.setMenuValueAsync("3041", indexItem.get(position));
                        break;
                    case "PRERECORD":
                        returnValue = Util.setMenuValueAsync("8035", indexItem.get(position));
                        break;
                    case "DELAY_RECORD":
                        returnValue = Util.setMenuValueAsync("8034", indexItem.get(position));
                        break;
                }
                // The label is updated only on a non-null reply. A failure, or a key that is not
                // in the switch, is only logged.
                if (returnValue != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            targetTv.setText(ProfileItem.translateValue(getActivityForNotNull(), infoItem, menuKey).get(position));
                        }
                    });
                } else {
                    LogUtil.e(menuKey + "fail");
                }

                DialogUtil.dismissLoadingDialog();
            }
        }).start();
    }

    @OnClick(value = {R.id.fl_map_choose, R.id.fl_format_dvr, R.id.fl_card_info, R.id.fl_network_cache,
            R.id.iv_auto_record, R.id.iv_motion_detect, R.id.ll_record_size, R.id.ll_photo_size, R.id.ll_cyclic_record,
            R.id.ll_ssid_name, R.id.ll_ssid_password, R.id.iv_wdr, R.id.ll_image_rotation, R.id.ll_low_battery_protection,
            R.id.iv_hdr, R.id.iv_fatigue_driving_warning, R.id.ll_g_sensor, R.id.ll_parking_monitor, R.id.iv_time_display,
            R.id.ll_guard_time, R.id.ll_guard_rate, R.id.iv_record_audio, R.id.iv_voice, R.id.iv_voice_broadcast,
            R.id.ll_prerecord, R.id.ll_delayed_record, R.id.ll_tv_format, R.id.ll_time_zone, R.id.ll_auto_shotdown})
    protected void onClick(View view) {
        // Every click is refused with a toast once onDeviceConnectChange has reported a
        // disconnect. The auto record switch, although local, is refused too.
        if (!isWifiConnect) {
            ToastUtil.show(getActivityForNotNull(), getString(R.string.device_not_connect));
            return;
        }
        switch (view.getId()) {
            case R.id.ll_record_size:
                // List settings open SettingDetailActivity with a key name, a title, the label
                // list, the matching value list and the current label. The choice comes back
                // through onActivityResult.
                startActivityForResult(SettingDetailActivity.initIntent(getActivityForNotNull(), "RECORD_SIZE",
                        getString(R.string.rec_size), movie_res_infoList, movie_res_indexList, movieSizeValue), REQUEST_CODE_TO_SET_DETAIL);
                break;
            case R.id.ll_photo_size:
                startActivityForResult(SettingDetailActivity.initIntent(getActivityForNotNull(), "PHOTO_SIZE",
                        getString(R.string.photo_size), ProfileItem.list_capturesize, ProfileItem.list_capturesize_index, photoSizeValue), REQUEST_CODE_TO_SET_DETAIL);
                break;
            case R.id.ll_cyclic_record:
                startActivityForResult(SettingDetailActivity.initIntent(getActivityForNotNull(), "CYCLIC_RECORD",
                        getString(R.string.cyclic_record), ProfileItem.list_cyclic_rec, ProfileItem.list_cyclic_rec_index, cyclicRecordValue), REQUEST_CODE_TO_SET_DETAIL);
                break;
            case R.id.ll_ssid_name:
                // The editable part leaves out GWMConstants.SSID_NAME_FIXED_CONTENT. The text
                // after the prefix's first occurrence is prefilled, or the whole label when the
                // prefix is absent. On confirm the prefix goes back in front, so entering "ABC"
                // sends the prefix followed by "ABC".
                String old = ssidNameTv.getText().toString();
                GWMConstants.showWeuiEditTextDialog(getActivityForNotNull(), getString(R.string.set_new_ssid), GWMConstants.SSID_NAME_FIXED_CONTENT,
                        old.contains(GWMConstants.SSID_NAME_FIXED_CONTENT) ? old.substring(old.indexOf(GWMConstants.SSID_NAME_FIXED_CONTENT) + GWMConstants.SSID_NAME_FIXED_CONTENT.length()) : old, 8, getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.dismissDialog();
                            }
                        }, getString(R.string.sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The view given to this listener is cast to the EditText holding
                                // the input. Text failing SSID_NAME_REGEX gets a toast and returns
                                // before dismiss, so the dialog stays open for another try.
                                String newSSID = ((EditText) v).getText().toString();
                                if (!GWMConstants.matcherText(newSSID, GWMConstants.SSID_NAME_REGEX)) {
                                    ToastUtil.show(getActivityForNotNull(), getString(R.string.ssid_name_not_match));
                                    return;
                                }
                                resetSSID(GWMConstants.SSID_NAME_FIXED_CONTENT + newSSID, false);
                                DialogUtil.dismissDialog();
                            }
                        });
                break;
            case R.id.ll_ssid_password:
                GWMConstants.showWeuiEditTextDialog(getActivityForNotNull(), getString(R.string.set_new_password), "",
                        "", 8, getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.dismissDialog();
                            }
                        }, getString(R.string.sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same flow as the SSID dialog, but with an empty starting text,
                                // no prefix and PASSWORD_REGEX as the check.
                                String newPassword = ((EditText) v).getText().toString();
                                if (!GWMConstants.matcherText(newPassword, GWMConstants.PASSWORD_REGEX)) {
                                    ToastUtil.show(getActivityForNotNull(), getString(R.string.password_not_match));
                                    return;
                                }
                                resetSSID(newPassword, true);
                                DialogUtil.dismissDialog();
                            }
                        });
                break;
            case R.id.fl_network_cache:
                networkCacheWatcher = new DialogUtil.DialogEditTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // OK is enabled only while the text is one or more digits: "250" enables
                        // it, while "" or "25a" disables it.
                        networkCacheWatcher.setClickEnable(Pattern.matches("^[0-9]{1,}$", s));
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                networkCacheWatcher.setTips("must be number");
                // The dialog starts with the last value read back, which is 0 until
                // getNetworkCache has run once.
                DialogUtil.showWeuiEditTextDialog(getActivityForNotNull(),
                        "Network Cache must > 0 and format is ms", networkCache + "", getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.dismissDialog();
                            }
                        }, getString(R.string.sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogUtil.dismissDialog();
                                // The digits are parsed and sent with setNetwork_cache, then
                                // getNetworkCache reads the value back to refresh the label.
                                int cache = Integer.valueOf(((EditText) view).getText().toString());
                                NVTKitModel.setNetwork_cache(cache);
                                getNetworkCache();
                            }
                        }, networkCacheWatcher);
                break;
            case R.id.fl_map_choose:
                String[] mapTypes = {"GOOGLE MAP", "BAIDU MAP"};
                // Position 0 stores map type 2 and position 1 stores 1, the numbers inputStatusUI
                // reads back from the MAP preferences. NvtMapKit.MAP_TYPE takes the same number at
                // once, and commit writes synchronously before the loading dialog closes.
                DialogUtil.showActionSheetDialog(getActivityForNotNull(), "Choose Map Type", mapTypes, new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DialogUtil.dismissDialog();
                        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                        SharedPreferences preferences;
                        switch (position) {
                            case 0:
                                mapChooseTv.setText("GOOGLE MAP");
                                NvtMapKit.MAP_TYPE = 2;
                                preferences = getSharedPreferences("MAP", MODE_PRIVATE);
                                SharedPreferences.Editor edit = preferences.edit();
                                edit.putInt("type", 2);
                                edit.commit();
                                break;
                            case 1:
                                mapChooseTv.setText("BAIDU MAP");
                                NvtMapKit.MAP_TYPE = 1;
                                preferences = getSharedPreferences("MAP", MODE_PRIVATE);
                                SharedPreferences.Editor edit1 = preferences.edit();
                                edit1.putInt("type", 1);
                                edit1.commit();
                                break;
                        }
                        DialogUtil.dismissLoadingDialog();
                    }
                });
                break;
            case R.id.fl_card_info:
                startActivity(SDCardInfoActivity.class);
                break;
            case R.id.fl_format_dvr:
                DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(), getString(R.string.please_check),
                        getString(R.string.check_format_dvr), getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtil.dismissDialog();
                            }
                        }, getString(R.string.sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming this dialog runs systemReset, which finishes the
                                // activity after a non-null reply.
                                systemReset();
                                DialogUtil.dismissDialog();
                            }
                        });
                break;
            case R.id.iv_auto_record:
                // Auto record only flips the phone-side SET preference. There is no device call,
                // and it does not wait for isInitDone.
                isAutoRecord = !isAutoRecord;
                getSharedPreferences("SET", MODE_PRIVATE).edit().putBoolean("autoRecord", isAutoRecord).apply();
                autoRecordIv.setSelected(isAutoRecord);
                break;
            case R.id.iv_motion_detect:
                // Each toggle passes the negated field as the icon state, which menuValueToggle
                // shows only after the device accepts the change.
                menuValueToggle("MOTION_DETECT", motionDetectIv, !isMotionDetect);
                break;
            case R.id.iv_wdr:
                menuValueToggle("WDR", wdrIv, !isWDR);
                break;
            case R.id.iv_hdr:
                menuValueToggle("HDR", hdrIv, !isHDR);
                break;
            case R.id.iv_fatigue_driving_warning:
                menuValueToggle("FATIGUE_DRIVING_WARNING", fatigueDrivingWarningIv, !isFatigueDrivingWarning);
                break;
            case R.id.ll_image_rotation:
                startActivityForResult(SettingDetailActivity.initIntent(getActivityForNotNull(), "IMAGE_ROTATION",
                        getString(R.string.image_rotation), ProfileItem.list_image_rotation, ProfileItem.list_image_rotation_index, imageRotationValue), REQUEST_CODE_TO_SET_DETAIL);
                break;
            case R.id.ll_low_battery_protection:
                startActivityForResult(SettingDetailActivity.initIntent(getActivityForNotNull(), "LOW_BATTERY_PROTECTION",
                        getString(R.string.low_battery_protection), ProfileItem.list_low_battery_protection, ProfileItem.list_low_battery_protection_index, lowBatteryProtectionValue), REQUEST_CODE_TO_SET_DETAIL);
                break;
            case R.id.ll_g_sensor:
                startActivityForResult(SettingDetailActivity.initIntent(getActivityForNotNull(), "G_SENSOR",
                        getString(R.string.g_sensor), ProfileItem.list_movie_gsensor_sens, ProfileItem.list_movie_gsensor_sens_index, gSensorValue), REQUEST_CODE_TO_SET_DETAIL);
                break;
            case R.id.ll_auto_shotdown:
                startActivityForResult(SettingDetailActivity.initIntent(getActivityForNotNull(), "POWER_OFF",
                        getString(R.string.auto_shot_down), ProfileItem.list_auto_power_off, ProfileItem.list_auto_power_off_index, powerOffValue), REQUEST_CODE_TO_SET_DETAIL);
                break;
            case R.id.ll_parking_monitor:
                startActivityForResult(SettingDetailActivity.initIntent(getActivityForNotNull(), "PARKING_MONITOR",
                        getString(R.string.parking_monitor), ProfileItem.list_parking_monitor, ProfileItem.list_parking_monitor_index, parkingMonitorValue), REQUEST_CODE_TO_SET_DETAIL);
                break;
            case R.id.iv_time_display:
                menuValueToggle("DISPLAY_TIME", timeDisplayIv, !isTimeDisplay);
                break;
            case R.id.ll_guard_time:
                startActivityForResult(SettingDetailActivity.initIntent(getActivityForNotNull(), "GUARD_TIME",
                        getString(R.string.guard_time), ProfileItem.list_guard_time, ProfileItem.list_guard_time_index, guardTimeValue), REQUEST_CODE_TO_SET_DETAIL);
                break;
            case R.id.ll_guard_rate:
                startActivityForResult(SettingDetailActivity.initIntent(getActivityForNotNull(), "GUARD_RATE",
                        getString(R.string.guard_rate), ProfileItem.list_guard_rate, ProfileItem.list_guard_rate_index, guardRateValue), REQUEST_CODE_TO_SET_DETAIL);
                break;
            case R.id.iv_record_audio:
                menuValueToggle("RECORD_AUDIO", recordAudioIv, !isAudio);
                break;
            case R.id.iv_voice:
                menuValueToggle("VOICE", voiceIv, !isVoice);
                break;
            case R.id.iv_voice_broadcast:
                menuValueToggle("VOICE_BROADCAST", voiceBroadcastIv, !isVoiceBroadcast);
                break;
            case R.id.ll_prerecord:
                startActivityForResult(SettingDetailActivity.initIntent(getActivityForNotNull(), "PRERECORD",
                        getString(R.string.prerecord), ProfileItem.list_prerecord, ProfileItem.list_prerecord_index, prerecordValue), REQUEST_CODE_TO_SET_DETAIL);
                break;
            case R.id.ll_delayed_record:
                startActivityForResult(SettingDetailActivity.initIntent(getActivityForNotNull(), "DELAY_RECORD",
                        getString(R.string.delayed_record), ProfileItem.list_delay_record, ProfileItem.list_delay_record_index, delayRecordValue), REQUEST_CODE_TO_SET_DETAIL);
                break;
            case R.id.ll_tv_format:
                // TV format is refused with a toast when the capability mask cleared it.
                // inputStatusUI also hides the row in that case.
                if (!isTvFormat) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.not_allow_to_set));
                    return;
                }
                startActivityForResult(SettingDetailActivity.initIntent(getActivityForNotNull(), "TV_FORMAT",
                        getString(R.string.tv_out), ProfileItem.list_tvformat, ProfileItem.list_tvformat_index, tvFormatValue), REQUEST_CODE_TO_SET_DETAIL);
                break;
            case R.id.ll_time_zone:
                // Time zone uses the AssistUtils lists, the same ones putItemValue maps code
                // "8041" through.
                startActivityForResult(SettingDetailActivity.initIntent(getActivityForNotNull(), "TIME_ZONE",
                        getString(R.string.time_zone), AssistUtils.list_timezone, AssistUtils.list_timezone_index, timezoneValue), REQUEST_CODE_TO_SET_DETAIL);
                break;
        }
    }

    /**
     * A status of "1" selects the given icon and "0" clears it, each only when its state differs.
     * Any other status does nothing.
     */
    private void autoTest(String status, ImageView imageView) {
        // Called only from eventHandler. It moves icons only, leaving the fields and the device
        // untouched.
        if (status.equals("1")) {
            if (!imageView.isSelected()) {
                imageView.setSelected(true);
            }
        } else if (status.equals("0")) {
            if (imageView.isSelected()) {
                imageView.setSelected(false);
            }
        }
    }

    private boolean checkPermission() {
        // API 33 and up checks NEARBY_WIFI_DEVICES, API 23 to 32 checks ACCESS_FINE_LOCATION, and
        // below API 23 the check passes without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String permission;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permission = Manifest.permission.NEARBY_WIFI_DEVICES;
            } else {
                permission = Manifest.permission.ACCESS_FINE_LOCATION;
            }
            // When the permission is missing, the request is sent only after the user presses the
            // hint dialog's button. Returning false makes getMenuItemValue skip getSSIDName for
            // now.
            if (ContextCompat.checkSelfPermission(getActivityForNotNull(), permission) != PackageManager.PERMISSION_GRANTED) {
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both outcomes query the SSID, and a refusal also shows a toast. getSSIDName falls back
        // to the device reply whenever the phone reports an empty SSID.
        if (requestCode == REQUEST_CODE_ACCESS_FINE_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getSSIDName();
            } else {
                getSSIDName();
                ToastUtil.show(getActivityForNotNull(), getString(R.string.get_permission_fail));
            }
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "DEVICE_DISCONNECT")
    private void onDeviceDisconnect(boolean isAutoConnectStartPage) {
        // Delivered on the main thread for the DEVICE_DISCONNECT tag. The activity closes unless
        // the posted flag is true.
        if (!isAutoConnectStartPage) {
            finish();
        }
    }

    @Subscriber(tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean isWifiConnect) {
        // The flag is stored before finishing so the onDestroy that follows skips the save when
        // disconnected. Unlike onDeviceDisconnect, no thread mode is given here.
        this.isWifiConnect = isWifiConnect;
        if (!isWifiConnect) {
            finish();
        }
    }


    private Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Handles events from the listener set in initView. msg.obj is read as text, so a
            // message without an obj cannot be handled here.
            String data = msg.obj.toString();
            // Payloads containing "&" are split into a code in items[0] and an argument in
            // items[1]. For example, "130&2" sets photo size to position 2 of the capture size
            // lists. Codes not listed do nothing.
            if (Util.isContainExactWord(data, "&")) {//Auto test
                String[] items = data.split("&");
                switch (items[0]) {//param type
                    case "101":
                        LogUtil.e("Auto test SSID not implemented");
                        break;
                    case "102":
                        LogUtil.e("Auto test PWD not implemented");
                        break;
                    case "100":
                        finish();
                        break;
                    case "130":
                        // These codes reuse setMenuValue, so the argument must be a list position
                        // that Integer.parseInt can read.
                        setMenuValue("PHOTO_SIZE", Integer.parseInt(items[1]), ProfileItem.list_capturesize,
                                ProfileItem.list_capturesize_index, photoSizeTv, true);
                        break;
                    case "111":
                        setMenuValue("RECORD_SIZE", Integer.parseInt(items[1]), movie_res_infoList, movie_res_indexList, recordSizeTv, true);
                        break;
                    case "170":
                    // Both codes run systemReset.
                    case "180":
                        systemReset();
                        break;
                    case "150":
                        cardFormat();
                        break;
                    case "160":
                        setMenuValue("POWER_OFF", Integer.parseInt(items[1]), ProfileItem.list_auto_power_off,
                                ProfileItem.list_auto_power_off_index, autoShotDownTv, true);
                        break;
                    case "162":
                        setMenuValue("TV_FORMAT", Integer.parseInt(items[1]), ProfileItem.list_tvformat,
                                ProfileItem.list_tvformat_index, tvFormatTv, true);
                        break;
                    case "114":
                        // These codes only move icons through autoTest, so the matching fields
                        // keep their old values.
                        autoTest(items[1], recordAudioIv);
                        break;
                    case "115":
                        autoTest(items[1], timeDisplayIv);
                        break;
                    case "112":
                        autoTest(items[1], autoRecordIv);
                        break;
                    case "113":
                        autoTest(items[1], motionDetectIv);
                        break;
                    case "140":
                        autoTest(items[1], wdrIv);
                        break;
                    case "161":
                        // G-sensor is set only when the capability mask kept it.
                        if (isSupGsensor) {
                            setMenuValue("G_SENSOR", Integer.parseInt(items[1]), ProfileItem.list_movie_gsensor_sens,
                                    ProfileItem.list_movie_gsensor_sens_index, gSensorTv, true);
                        }
                        break;
                }
            } else if (data.equals(String.valueOf(1))) {
                // A plain "1" first closes the detail screen through the CLOSE_SETTING_DETAIL
                // event bus tag, then finishes this activity and shows the record start toast.
                EventBus.getDefault().post("", "CLOSE_SETTING_DETAIL");
                finish();
                ToastUtil.show(getActivityForNotNull(), getString(R.string.record_start));
            }
        }
    };

}

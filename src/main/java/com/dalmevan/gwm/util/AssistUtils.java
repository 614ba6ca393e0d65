/*
 * Sends device assist commands on background threads and passes the results to an
 * OnSendAssistCallback. judgeLegalDevice tries command "5688" and then "8568", checks the low 16
 * bits of each reply against a fixed value, and delivers its verdict on the main thread after 300
 * ms. judgeCanCopyFile and copyFile call back on their worker thread, so callers must switch
 * threads before touching views. The two static timezone lists are shared with GWMProfileItem,
 * which fills and clears them.
 */
package com.dalmevan.gwm.util;

import android.os.Handler;
import android.os.Looper;

import com.ntk.nvtkit.ak;
import com.ntk.util.ParseResult;
import com.ntk.util.ProfileArrayList;
import com.ntk.util.Util;

/**
 * 汽车配置工具类
 *
 */
public class AssistUtils {
    public static final String WIFIAPP_CMD_ASSIST_8041 = "8041";//多国时区
    public static final String WIFIAPP_CMD_ASSIST_8042 = "8042";//配置文件快速复制多媒体文件到PhoneAPP功能
    public static final String WIFIAPP_CMD_ASSIST_8043 = "8043";//执行文件快速复制

    public final static String MENU_KEY_TIME_ZONE = "TIME_ZONE";//系统配置多国时区
    /**
     * Parallel to list_timezone_index: the entries at index i in both lists come from the same
     * "8041" menu item, so add to and clear both lists together.
     */
    public static ProfileArrayList<String> list_timezone = new ProfileArrayList<>();
    public static ProfileArrayList<String> list_timezone_index = new ProfileArrayList<>();


    /**
     * 判断合法设备：先发送5688指令校验返回值，不通过时再发送8568指令校验，结果延时300ms在主线程回调
     *
     * @param sendAssistCallback
     */
    public static void judgeLegalDevice(OnSendAssistCallback sendAssistCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isLegalDevice = false;
                // A null result from ak.b skips the check and leaves isLegalDevice false, so the
                // second command is still tried.
                ParseResult parseResultFor5688 = ak.b(Util.sendCmdAsync("5688", "", ""));
                if (parseResultFor5688 != null) {
                    String value = parseResultFor5688.getValue();
                    isLegalDevice = isLegalDevice(value, 0xAA88);
                }
                if (!isLegalDevice) {
                    ParseResult parseResultFor8568 = ak.b(Util.sendCmdAsync("8568", "", ""));
                    if (parseResultFor8568 != null) {
                        String value = parseResultFor8568.getValue();
                        isLegalDevice = isLegalDevice(value, 0xAA55);
                    }
                }
                // The value is copied to a final local so the Runnable can capture it. The
                // callback runs on the main looper 300 ms after both checks have finished.
                final boolean finalIsLegalDevice = isLegalDevice;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendAssistCallback.onCallback(finalIsLegalDevice);
                    }
                },300);
            }
        }).start();
    }

    /**
     * Parses value as a decimal int and compares only its low 16 bits with pos. For example,
     * "109192" (0x1AA88) masks to 0xAA88 and passes for pos 0xAA88. Null, empty or non-numeric
     * text makes parseInt throw, which gives false.
     */
    public static boolean isLegalDevice(String value, int pos) {
        boolean isLegalDevice;
        try {
            isLegalDevice = (0xffff & Integer.parseInt(value)) == pos;
        } catch (Exception e) {
            isLegalDevice = false;
        }
        return isLegalDevice;
    }

    /**
     * 判断 是否支持 拷贝文件 功能 8042
     *
     * @param sendAssistCallback 设备返回有效软件值：0/1 0：不支持 1：支持
     */
    public static void judgeCanCopyFile(OnSendAssistCallback<Boolean> sendAssistCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ParseResult parseResult = ak.b(Util.sendCmdAsync(WIFIAPP_CMD_ASSIST_8042, "", ""));
                if (parseResult != null) {
                    String value = parseResult.getValue();
                    try {
                        int parseInt = Integer.parseInt(value);
                        // The mask keeps the low 16 bits, so a reply counts as supported only when
                        // its low half is 1. Any other number, a parse failure or a null result
                        // reports false.
                        sendAssistCallback.onCallback((0xffff & parseInt) == 1);
                    } catch (Exception e) {
                        sendAssistCallback.onCallback(false);
                    }
                } else {
                    sendAssistCallback.onCallback(false);
                }
            }
        }).start();
    }

    /**
     * 对文件执行拷贝功能，拷贝中时每3秒重新查询一次，直到成功或失败
     */
    public static void copyFile(String value, String cmdStr, OnSendAssistCallback<Boolean> sendAssistCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Polls while the device reports COPY_FILE_ING. Each exit from the loop delivers
                // one callback: true only for COPY_FILE_SUCCESS, and false for any other status or
                // a null result.
                while (true) {
                    // Every poll resends the same value and cmdStr parameters.
                    ParseResult parseResult = ak.b(Util.sendCmdAsync(WIFIAPP_CMD_ASSIST_8043, value, cmdStr));
                    if (parseResult != null) {
                        String status = parseResult.getValue();
                        if (GWMConstants.COPY_FILE_ING.equalsIgnoreCase(status)) {
                            try {
                                // Waits 3 s between polls. An interrupt is only logged, and
                                // polling continues.
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            sendAssistCallback.onCallback(GWMConstants.COPY_FILE_SUCCESS.equalsIgnoreCase(status));
                            break;
                        }
                    } else {
                        sendAssistCallback.onCallback(false);
                        break;
                    }
                }
            }
        }).start();
    }
}

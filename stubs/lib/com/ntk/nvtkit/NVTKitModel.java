// Small replacement of the unserved camera client library, written from the app's calls.
package com.ntk.nvtkit;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.ntk.util.ParseResult;
import com.ntk.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Client of the camera's HTTP command protocol (see Util). Calls block: the app makes them on
 * worker threads. A setter returns the camera's reply value (or "0"), null on failure.
 * Camera events come over a TCP connection to the port the camera names (command 3035), one event
 * per line, and go to the handler given to setWifiEventListener as Message.obj (a String).
 */
public class NVTKitModel {
    /** Whether the card allows recording; the app keeps it from the card status. */
    public static boolean isRecAble = false;
    private static Context context;
    private static int initState;
    private static int networkCache = 300;
    private static volatile Handler eventHandler;
    private static Socket eventSocket;

    public NVTKitModel(Context context) {
        NVTKitModel.context = context.getApplicationContext();
    }

    private static String cmd(String cmd, String par) {
        return Util.sendCmd(cmd, par, null);
    }

    /** The camera's reply to a heartbeat, null when it does not answer; sets getInitState. */
    public static String devHeartBeat() {
        String reply = Util.sendCmdAsync("3016", null, null);
        ParseResult r = ak.b(reply);
        initState = reply == null ? 0 : r == null ? 3 : r.getStatus() < 0 ? 2 : 1;
        return reply;
    }

    /** 0 no answer yet, 1 ok, 2 bad command, 3 unknown device (reply not understood). */
    public static int getInitState() {
        return initState;
    }

    /** 0 photo, 1 movie, 2 playback. */
    public static String changeMode(int mode) {
        return cmd("3001", String.valueOf(mode));
    }

    public static String recordStart() {
        return cmd("2001", "1");
    }

    public static String recordStop() {
        return cmd("2001", "0");
    }

    /** Seconds recorded so far. */
    public static String qryRecTime() {
        return cmd("2016", null);
    }

    public static String qryMaxRecSec() {
        return cmd("2009", null);
    }

    /** Takes a photo in photo mode; its name. */
    public static String takePhoto() {
        return cmd("1001", null);
    }

    /** Triggers a photo while recording. */
    public static String movie_rec_trigger_rawenc() {
        return cmd("2017", null);
    }

    /** The name of the photo the last trigger took. */
    public static String takePicOnrecord() {
        return cmd("2018", null);
    }

    public static String qryCardStatus() {
        return cmd("3024", null);
    }

    /** Free bytes on the card. */
    public static String qryDiskSpace() {
        return cmd("3017", null);
    }

    public static String qryFWVersion() {
        return cmd("3012", null);
    }

    public static String qryBatteryStatus() {
        return cmd("3019", null);
    }

    /** Capability bits: 0x1 TV out, 0x10 G-sensor. */
    public static String qryDeviceCapForTVOut() {
        return cmd("3023", null);
    }

    /** Menu code -> current value, plus "2016" = "1" while recording; null on failure. */
    public static Map<String, String> qryDeviceStatus() {
        String reply = Util.sendCmdAsync("3014", null, null);
        ParseResult r = ak.b(reply);
        if (r == null || r.getStatus() < 0) return null;
        Map<String, String> map = new LinkedHashMap<>();
        for (String item : ak.all(reply, "Item")) {
            map.put(ak.one(item, "Cmd"), ak.one(item, "Value"));
        }
        return map;
    }

    /** "ssid" and "passphrase". */
    public static Map<String, String> qrySSID() {
        return map("3029", "SSID", "ssid", "PASSPHRASE", "passphrase");
    }

    /** "MovieLiveViewLink" and "PhotoLiveViewLink". */
    public static Map<String, String> get_liveView_FMT() {
        return map("2019", "MovieLiveViewLink", "MovieLiveViewLink", "PhotoLiveViewLink", "PhotoLiveViewLink");
    }

    private static Map<String, String> map(String cmd, String tag1, String key1, String tag2, String key2) {
        String reply = Util.sendCmdAsync(cmd, null, null);
        ParseResult r = ak.b(reply);
        if (r == null || r.getStatus() < 0) return null;
        Map<String, String> map = new LinkedHashMap<>();
        map.put(key1, ak.one(reply, tag1));
        map.put(key2, ak.one(reply, tag2));
        return map;
    }

    /** Record sizes: getRecIndexList values, getRecInfoList labels. */
    public static ParseResult qryDeviceRecSizeList() {
        ParseResult r = ak.b(Util.sendCmdAsync("3030", null, null));
        return r == null || r.getStatus() < 0 ? null : r;
    }

    /** The card's files (getFileItemList). */
    public static ParseResult getFileList() {
        ParseResult r = ak.b(Util.sendCmdAsync("3015", null, null));
        return r == null || r.getStatus() < 0 ? null : r;
    }

    /** Deletes a file; path is its FPATH, URL-encoded (ISO-8859-1). */
    public static String delFileFromUrl(String path) {
        try {
            return Util.sendCmd("4003", null, URLDecoder.decode(path, "ISO-8859-1"));
        } catch (IOException e) {
            return null;
        }
    }

    public static String setPhotoSize(String value) {
        return cmd("1002", value);
    }

    public static String setMovieRecordSize(String value) {
        return cmd("2002", value);
    }

    public static String setMovieCyclicRec(String value) {
        return cmd("2003", value);
    }

    public static String setMovieGSensorSens(String value) {
        return cmd("2011", value);
    }

    public static String setPowerOffTime(String value) {
        return cmd("3007", value);
    }

    public static String setTVFormat(String value) {
        return cmd("3009", value);
    }

    public static String setMovieEV(String value) {
        return cmd("2005", value);
    }

    public static String setMovieWDR(boolean on) {
        return Util.setMenuToggleAsync("2004", on);
    }

    public static String setMovieMotionDet(boolean on) {
        return Util.setMenuToggleAsync("2006", on);
    }

    public static String setMovieAudio(boolean on) {
        return Util.setMenuToggleAsync("2007", on);
    }

    /** Date imprint on the video. */
    public static String setMovieDTOSD(boolean on) {
        return Util.setMenuToggleAsync("2008", on);
    }

    public static String setMovieBRCEnableFWAdjust(boolean on) {
        return Util.setMenuToggleAsync("2020", on);
    }

    /** Sets the camera clock's date, e.g. "2024", "3", "9" -> 2024-03-09. */
    public static String setMovieDate(String year, String month, String day) {
        return Util.sendCmd("3005", null, String.format("%s-%02d-%02d", year, Integer.parseInt(month), Integer.parseInt(day)));
    }

    public static String netSetSSID(String ssid) {
        return Util.sendCmd("3003", null, ssid);
    }

    public static String netSetPassword(String password) {
        return Util.sendCmd("3004", null, password);
    }

    public static String devFormatStorage(String par) {
        return cmd("3010", par);
    }

    public static String devSysReset() {
        return cmd("3011", null);
    }

    public static String devSaveAllSettings() {
        return cmd("3021", null);
    }

    /** Tells the camera an auto-test step is done. */
    public static String autoTestDone() {
        return cmd("3033", null);
    }

    /** The live view player's network cache, in ms (kept in the client). */
    public static int getNetwork_cache() {
        return networkCache;
    }

    public static void setNetwork_cache(int ms) {
        networkCache = ms;
    }

    /** The phone's own hotspot state (the camera is reached as a Wi-Fi client when it is off). */
    public static Util.WIFI_AP_STATE getWifiApState() {
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            int state = (Integer) WifiManager.class.getMethod("getWifiApState").invoke(wm);
            return state == 13 ? Util.WIFI_AP_STATE.WIFI_AP_STATE_ENABLED : Util.WIFI_AP_STATE.WIFI_AP_STATE_DISABLED;
        } catch (Exception e) {
            return Util.WIFI_AP_STATE.WIFI_AP_STATE_DISABLED;
        }
    }

    /** Camera events go to handler (Message.obj = the event text); opens the event connection if none is open. */
    public static void setWifiEventListener(Handler handler) {
        eventHandler = handler;
        synchronized (NVTKitModel.class) {
            if (eventSocket != null) return;
            eventSocket = new Socket();
        }
        Thread thread = new Thread(NVTKitModel::listen, "camera-events");
        thread.setDaemon(true);
        thread.start();
    }

    private static void listen() {
        Socket socket = eventSocket;
        try {
            String port = cmd("3035", null);
            String host = Util.getDeciceIP().split(":")[0];
            socket.connect(new InetSocketAddress(host, Integer.parseInt(port)), 3000);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                Handler h = eventHandler;
                if (h != null) h.sendMessage(Message.obtain(h, 0, line));
            }
        } catch (Exception e) {
            // no camera or connection closed: the listener ends
        } finally {
            closeEvents(socket);
        }
    }

    private static void closeEvents(Socket socket) {
        synchronized (NVTKitModel.class) {
            if (eventSocket == socket) eventSocket = null;
        }
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
    }

    public static void removeWifiEventListener() {
        eventHandler = null;
        closeEvents(eventSocket);
    }

    public static void releaseNVTKitModel() {
        removeWifiEventListener();
        context = null;
    }
}

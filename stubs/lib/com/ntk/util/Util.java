// Small replacement of the unserved camera client library, written from the app's calls.
package com.ntk.util;

import com.ntk.nvtkit.ak;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * Camera address, local folders and the command transport:
 * GET http://device_ip/?custom=1&cmd=CODE[&par=N][&str=S], XML reply.
 */
public class Util {
    /** Camera address (host or host:port), from the setting gwm.device_ip. */
    public static String device_ip = System.getProperty("gwm.device_ip", "192.168.1.254");
    public static String root_path, local_photo_path, local_movie_path, local_thumbnail_path;
    /** Live view links, as the camera last reported them. */
    public static String movie_url, photo_url;

    public enum WIFI_AP_STATE {
        WIFI_AP_STATE_DISABLED, WIFI_AP_STATE_ENABLED
    }

    /** The camera address; the setting, when given, wins over device_ip. */
    public static String getDeciceIP() {
        return device_ip = System.getProperty("gwm.device_ip", device_ip);
    }

    /** Sets the local folders under root_path and creates them. */
    public static void checkLocalFolder() {
        local_photo_path = root_path + "/Photo";
        local_movie_path = root_path + "/Movie";
        local_thumbnail_path = root_path + "/Thumbnail";
        for (String path : new String[]{local_photo_path, local_movie_path, local_thumbnail_path}) {
            new File(path).mkdirs();
        }
    }

    /** Sends a command; the raw reply, or null when the camera does not answer. Blocks. */
    public static String sendCmdAsync(String cmd, String par, String str) {
        String url = "http://" + getDeciceIP() + "/?custom=1&cmd=" + enc(cmd)
                + (isEmpty(par) ? "" : "&par=" + enc(par)) + (isEmpty(str) ? "" : "&str=" + enc(str));
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(15000);
            try (InputStream in = conn.getInputStream()) {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Sends a command; its Value (or its Status when it has none), null on no answer or Status < 0. */
    public static String sendCmd(String cmd, String par, String str) {
        ParseResult r = ak.b(sendCmdAsync(cmd, par, str));
        if (r == null || r.getStatus() < 0) return null;
        return r.getValue() != null ? r.getValue() : String.valueOf(r.getStatus());
    }

    public static String setMenuValueAsync(String cmd, String par) {
        return sendCmd(cmd, par, null);
    }

    public static String setMenuToggleAsync(String cmd, boolean on) {
        return sendCmd(cmd, on ? "1" : "0", null);
    }

    /** Sets the camera clock's time, e.g. "9", "5", "7" -> 09:05:07. */
    public static String setTime(String hour, String minute, String second) {
        return sendCmd("3006", null, String.format("%02d:%02d:%02d",
                Integer.parseInt(hour), Integer.parseInt(minute), Integer.parseInt(second)));
    }

    /** True when word occurs in text and is not part of a longer word ("SocketHBModel on" has "on", "off" has not). */
    public static boolean isContainExactWord(String text, String word) {
        if (text == null || isEmpty(word)) return false;
        String p = Pattern.quote(word);
        if (Character.isLetterOrDigit(word.charAt(0))) p = "\\b" + p;
        if (Character.isLetterOrDigit(word.charAt(word.length() - 1))) p = p + "\\b";
        return Pattern.compile(p).matcher(text).find();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }
}

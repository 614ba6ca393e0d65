// Small replacement of the unserved tools library, written from the app's calls.
package com.novatek.tools.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

// Small replacement of the unserved tools library, written from the app's calls.
package com.novatek.tools.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    /** Shows a short toast; callable from any thread. */
    public static void show(Context context, String msg) {
        Context app = context.getApplicationContext();
        Runnable toast = () -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) toast.run();
        else new Handler(Looper.getMainLooper()).post(toast);
    }
}

// Small replacement of the unserved tools library, written from the app's calls.
package com.novatek.tools.util.crashlog;

import android.content.Context;
import android.util.Log;

/** Logs an uncaught exception, then hands it on to the handler that was there before. */
public class CrashApphandler implements Thread.UncaughtExceptionHandler {
    private static final CrashApphandler INSTANCE = new CrashApphandler();
    private Thread.UncaughtExceptionHandler previous;

    public static CrashApphandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current == this) return;
        previous = current;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashApphandler", "uncaught exception in " + thread.getName(), ex);
        if (previous != null) previous.uncaughtException(thread, ex);
    }
}

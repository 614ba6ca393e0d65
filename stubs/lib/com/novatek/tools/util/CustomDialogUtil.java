// Small replacement of the unserved tools library, written from the app's calls.
package com.novatek.tools.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/** One horizontal progress dialog (0-100) with a cancel button; callable from any thread. */
public class CustomDialogUtil {
    public static ProgressDialog mProgressDialog;

    public static void showProgress(Activity activity, String title, String message, String cancelText,
                                    DialogInterface.OnClickListener cancelListener) {
        runOnMain(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) return;
            dismiss();
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setTitle(title);
            mProgressDialog.setMessage(message);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMax(100);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, cancelListener);
            mProgressDialog.show();
        });
    }

    public static void changeProgress(int progress) {
        runOnMain(() -> {
            if (mProgressDialog != null) mProgressDialog.setProgress(progress);
        });
    }

    public static void hideProgress() {
        runOnMain(CustomDialogUtil::dismiss);
    }

    private static void dismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window went away with its activity
            }
        }
        mProgressDialog = null;
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }
}

// Small replacement of the unserved tools library, written from the app's calls.
package com.novatek.tools.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.novatek.tools.task.ImageDownloaderTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Constants {
    /** Thumbnail downloads under way, so that they can be cancelled together. */
    public static List<ImageDownloaderTask> downloadThumbnailTaskList = new ArrayList<>();

    /** Milliseconds as "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String getMediaTime(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Four bytes (given as ints, low byte first) of a little-endian IEEE-754 float. */
    public static float bytes2Float(int[] bytes) {
        int bits = (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
        return Float.intBitsToFloat(bits);
    }

    /** Sets input (followed by suffix) on the view only when input is not empty. */
    public static void setTextForNotEmpty(TextView textView, String input, String suffix) {
        if (!TextUtils.isEmpty(input)) textView.setText(input + suffix);
    }

    public static void initShareVideoIntent(Activity activity, String path) {
        share(activity, path, "video/*");
    }

    public static void initShareImageIntent(Activity activity, String path) {
        share(activity, path, "image/*");
    }

    /**
     * Opens the share chooser for a local file, as a content Uri from the app's FileProvider
     * (authority: package name + ".fileprovider").
     */
    private static void share(Activity activity, String path, String type) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}

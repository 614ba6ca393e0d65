// Small replacement of the unserved tools library, written from the app's calls.
package com.novatek.tools.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.novatek.tools.util.Constants;
import com.ntk.util.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the thumbnail of a camera file: execute(url, name) asks the camera for
 * url + "?custom=1&cmd=4001", stores the answer as Util.local_thumbnail_path/name (empty when
 * the camera gave none, so it is not asked again) and hands the decoded bitmap to the listener on
 * the main thread.
 */
public class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {
    private final OnImageDownloadListener listener;
    private String name;

    public ImageDownloaderTask(OnImageDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        name = params[1];
        byte[] data = new byte[0];
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params[0] + "?custom=1&cmd=4001").openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1 && !isCancelled(); ) bytes.write(buffer, 0, n);
                    data = bytes.toByteArray();
                }
            }
        } catch (IOException e) {
            data = new byte[0];
        } finally {
            if (connection != null) connection.disconnect();
        }
        if (isCancelled()) return null;
        File file = new File(Util.local_thumbnail_path, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            file.delete();
        }
        return data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        Constants.downloadThumbnailTaskList.remove(this);
        if (listener != null) listener.onDownloadFinish(bitmap, name, false);
    }

    @Override
    protected void onCancelled(Bitmap bitmap) {
        Constants.downloadThumbnailTaskList.remove(this);
        if (listener != null) listener.onDownloadFinish(null, name, true);
    }

    public interface OnImageDownloadListener {
        void onDownloadFinish(Bitmap bitmap, String name, boolean cancelled);
    }
}

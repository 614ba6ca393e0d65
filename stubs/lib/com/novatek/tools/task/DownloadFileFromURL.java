// Small replacement of the unserved tools library, written from the app's calls.
package com.novatek.tools.task;

import android.os.AsyncTask;

import com.ntk.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one camera file over HTTP: execute(url, name) saves it as name in Util's local photo
 * folder (names with the word JPG) or movie folder, reporting start, percent and the result
 * (SUCCESS, FAIL or CANCEL) on the main thread. A failed or cancelled file is removed.
 */
public class DownloadFileFromURL extends AsyncTask<String, Integer, String> {
    public static final String SUCCESS = "SUCCESS";
    public static final String FAIL = "FAIL";
    public static final String CANCEL = "CANCEL";

    private OnDownloadFileListener listener;

    public void setOnDownloadFileListener(OnDownloadFileListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) listener.onStartDownload();
    }

    @Override
    protected String doInBackground(String... params) {
        String name = params[1];
        String folder = Util.isContainExactWord(name, "JPG") ? Util.local_photo_path : Util.local_movie_path;
        File file = new File(folder, name);
        file.getParentFile().mkdirs();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params[0]).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + connection.getResponseCode());
            long total = connection.getContentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[32 * 1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    if (isCancelled()) break;
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) publishProgress(lastPercent = percent);
                }
            }
            if (isCancelled()) {
                file.delete();
                return CANCEL;
            }
            return SUCCESS;
        } catch (IOException e) {
            file.delete();
            return isCancelled() ? CANCEL : FAIL;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listener != null) listener.onDownloadProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        if (listener != null) listener.onDownloadFinish(result);
    }

    @Override
    protected void onCancelled(String result) {
        if (listener != null) listener.onDownloadFinish(CANCEL);
    }

    public interface OnDownloadFileListener {
        void onStartDownload();

        void onDownloadProgress(int progress);

        void onDownloadFinish(String result);
    }
}

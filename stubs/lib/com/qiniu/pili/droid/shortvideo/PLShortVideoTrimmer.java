// Plain stand-in of the vendor's short-video engine (absent here): no native engine, no frame is cut.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plain stand-in of the vendor's video trimmer: it cuts no frames. trim() checks the source and
 * the range, then copies the source file to the destination path on a worker thread, reporting
 * progress and then success or failure to the listener (on that worker thread).
 */
public class PLShortVideoTrimmer {
    private static final int ERROR_SRC_NOT_FOUND = -1;
    private static final int ERROR_INVALID_RANGE = -2;
    private static final int ERROR_WRITE = -3;

    private final String srcPath;
    private final String dstPath;

    public PLShortVideoTrimmer(Context context, String srcPath, String dstPath) {
        this.srcPath = srcPath;
        this.dstPath = dstPath;
    }

    public void trim(final long beginMs, final long endMs, final PLVideoSaveListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File src = new File(srcPath);
                if (!src.isFile()) {
                    listener.onSaveVideoFailed(ERROR_SRC_NOT_FOUND);
                } else if (beginMs < 0 || endMs <= beginMs) {
                    listener.onSaveVideoFailed(ERROR_INVALID_RANGE);
                } else if (copy(src, new File(dstPath), listener)) {
                    listener.onSaveVideoSuccess(dstPath);
                } else {
                    new File(dstPath).delete();
                    listener.onSaveVideoFailed(ERROR_WRITE);
                }
            }
        }, "PLShortVideoTrimmer").start();
    }

    private static boolean copy(File src, File dst, PLVideoSaveListener listener) {
        long total = Math.max(1, src.length());
        long done = 0;
        byte[] buf = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                done += n;
                listener.onProgressUpdate((float) done / total);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

// Plain stand-in of the vendor's short-video engine (absent here): no native engine, no frame is cut.
package com.qiniu.pili.droid.shortvideo;

/** Plain stand-in of the vendor's save callbacks; called on the trimmer's worker thread. */
public interface PLVideoSaveListener {
    void onSaveVideoSuccess(String destPath);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    /** percentage from 0 to 1 */
    void onProgressUpdate(float percentage);
}

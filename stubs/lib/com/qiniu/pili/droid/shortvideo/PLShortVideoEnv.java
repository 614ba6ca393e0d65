// Plain stand-in of the vendor's short-video engine (absent here): no native engine, no frame is cut.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

/**
 * Plain stand-in of the vendor's short-video engine set-up. The stand-in trimmer
 * (PLShortVideoTrimmer) needs no native engine, so there is nothing to load here.
 */
public final class PLShortVideoEnv {
    private PLShortVideoEnv() {
    }

    public static void init(Context context) {
    }
}

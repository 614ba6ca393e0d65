// Small replacement of the unserved tools library, written from the app's calls.
package com.novatek.tools.util;

public class TrimVideoUtil {
    /** True while a video is being trimmed. */
    public static boolean isTrimVideo = false;
}

// Small replacement of the unserved widget library, written from the app's calls.
package com.corelink.widget.utils;

import android.content.Context;

public class DensityUtil {
    /** dp to px, rounded. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

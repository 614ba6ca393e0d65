/*
 * Plain stand-in for the Baidu map SDK (the SDK and its map service are absent here): no tiles are
 * drawn; the map keeps what the app puts on it (overlays, map status) so tests can read it back.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}

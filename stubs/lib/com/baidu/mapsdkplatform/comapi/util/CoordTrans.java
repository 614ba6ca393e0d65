/*
 * Plain stand-in for the Baidu map SDK (the SDK and its map service are absent here): no tiles are
 * drawn; the map keeps the overlays the app puts on it, so tests can read them back.
 */
package com.baidu.mapsdkplatform.comapi.util;

import com.baidu.mapapi.model.LatLng;
import com.novatek.map.utils.GPS;
import com.novatek.map.utils.GPSConverterUtils;

public class CoordTrans {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** WGS-84 to BD-09: WGS-84 to GCJ-02 by the public formula, then GCJ-02 to BD-09. */
    public static LatLng wgsToBaidu(LatLng wgs) {
        GPS gcj = GPSConverterUtils.gps84_To_Gcj02(wgs.latitude, wgs.longitude);
        double x = gcj.getLon(), y = gcj.getLat();
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}

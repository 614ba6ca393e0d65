/*
 * Plain stand-in for the Google Maps SDK (the Google Play services host is absent here): no tiles
 * are drawn; the map keeps what the app puts on it (polylines, markers, camera) so tests can read it back.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, Float.NaN);
    }
}

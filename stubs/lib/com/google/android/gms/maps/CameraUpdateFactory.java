/*
 * Plain stand-in for the Google Maps SDK (the Google Play services host is absent here): no tiles
 * are drawn; the map keeps the polylines and markers the app puts on it, so tests can read them back.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate();
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate();
    }
}

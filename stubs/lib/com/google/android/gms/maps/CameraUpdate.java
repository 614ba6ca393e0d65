/*
 * Plain stand-in for the Google Maps SDK (the Google Play services host is absent here): no tiles
 * are drawn; the map keeps what the app puts on it (polylines, markers, camera) so tests can read it back.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    /** Null target or NaN zoom: that part of the camera is kept. */
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

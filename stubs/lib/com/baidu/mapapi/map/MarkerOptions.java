/*
 * Plain stand-in for the Baidu map SDK (the SDK and its map service are absent here): no tiles are
 * drawn; the map keeps the overlays the app puts on it, so tests can read them back.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Keeps the position; icon and offset only style the drawing, so they are not kept. */
public class MarkerOptions extends OverlayOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions yOffset(int yOffset) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}

/*
 * Plain stand-in for the Baidu map SDK (the SDK and its map service are absent here): no tiles are
 * drawn; the map keeps the overlays the app puts on it, so tests can read them back.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    final List<Overlay> overlays = new ArrayList<>();

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(this, options);
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        for (Overlay overlay : new ArrayList<>(overlays)) {
            overlay.remove();
        }
    }

    /** The view moves; nothing is drawn here. */
    public void setMapStatus(MapStatusUpdate update) {
    }

    /** The overlays now on the map, oldest first. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }
}

/*
 * Plain stand-in for the Baidu map SDK (the SDK and its map service are absent here): no tiles are
 * drawn; the map keeps the overlays the app puts on it, so tests can read them back.
 */
package com.baidu.mapapi.map;

/**
 * What BaiduMap.addOverlay returns: one drawn item, with the options it was drawn from.
 */
public class Overlay {

    private final BaiduMap map;
    private final OverlayOptions options;
    private boolean removed;

    Overlay(BaiduMap map, OverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        removed = true;
        map.overlays.remove(this);
    }

    public boolean isRemoved() {
        return removed;
    }

    public OverlayOptions getOptions() {
        return options;
    }
}

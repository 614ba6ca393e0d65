/*
 * Plain stand-in for the Baidu map SDK (the SDK and its map service are absent here): no tiles are
 * drawn; the map keeps the overlays the app puts on it, so tests can read them back.
 */
package com.baidu.mapapi.map;

/** Where the map looks (centre, zoom): nothing is drawn here, so none of it is kept. */
public class MapStatus {

    public static class Builder {

        public Builder zoom(float zoom) {
            return this;
        }

        public MapStatus build() {
            return new MapStatus();
        }
    }
}

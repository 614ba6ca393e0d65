/*
 * Plain stand-in for the Baidu map SDK (the SDK and its map service are absent here): no tiles are
 * drawn; the map keeps the overlays the app puts on it, so tests can read them back.
 */
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}

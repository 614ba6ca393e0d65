// Small replacement of the unserved map utilities, written from the app's calls.
package com.novatek.map.utils;

/**
 * A point: latitude and longitude in degrees.
 */
public class GPS {

    private double lat;
    private double lon;

    public GPS(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}

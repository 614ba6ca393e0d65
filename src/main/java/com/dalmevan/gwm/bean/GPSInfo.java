package com.dalmevan.gwm.bean;

import java.io.Serializable;

/**
 * One GPS record read from a video file by MediaCodecThread. Date and time parts are kept as text,
 * latitude and longitude in degrees without sign; the N/S and E/W indicators give the hemisphere.
 */
public class GPSInfo implements Serializable {
    private String hour;
    private String minute;
    private String second;
    private String year;
    private String month;
    private String day;
    /**
     * "A" when the fix is valid.
     */
    private String available;
    private String northOrSouth;
    private String eastOrWest;
    private float latitude;
    private float longitude;
    private float speed;
    private float angle;

    public GPSInfo(String hour, String minute, String second, String year, String month, String day,
                   String available, String northOrSouth, String eastOrWest,
                   float latitude, float longitude, float speed, float angle) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.year = year;
        this.month = month;
        this.day = day;
        this.available = available;
        this.northOrSouth = northOrSouth;
        this.eastOrWest = eastOrWest;
        this.latitude = latitude;
        this.longitude = longitude;
        this.speed = speed;
        this.angle = angle;
    }

    public String getNorthOrSouth() {
        return northOrSouth;
    }

    public String getEastOrWest() {
        return eastOrWest;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }
}

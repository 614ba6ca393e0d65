package com.dalmevan.gwm.bean;

import java.io.Serializable;

/**
 * One file on the device or on the phone. Travels in intents, so it is Serializable. The natural
 * ordering puts the newest file first; files with the same time are told apart by name and then by
 * url, so two different files never collapse into one TreeSet entry.
 */
public class FileData implements Serializable, Comparable<FileData> {
    private String name;
    /**
     * Device path as the device lists it (A:\...); unset for local files.
     */
    private String path;
    /**
     * Device time text, yyyy/MM/dd HH:mm:ss; unset for local files.
     */
    private String time;
    /**
     * Download address for device files, absolute file path for local files.
     */
    private String url;
    private String fileType;
    private boolean emergency;
    private long lastModified;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public boolean isEmergency() {
        return emergency;
    }

    public void setEmergency(boolean emergency) {
        this.emergency = emergency;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The text shown under the thumbnail in the file list.
     */
    public String getListTitle() {
        return name;
    }

    /**
     * Newest first: a larger lastModified sorts before a smaller one. Equal times fall back to the
     * name and then the url, both in descending order.
     */
    @Override
    public int compareTo(FileData o) {
        if (lastModified != o.lastModified) {
            return lastModified > o.lastModified ? -1 : 1;
        }
        int result = compareText(o.name, name);
        return result != 0 ? result : compareText(o.url, url);
    }

    private static int compareText(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareTo(b);
    }
}

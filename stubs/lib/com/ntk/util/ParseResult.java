// Small replacement of the unserved camera client library, written from the app's calls.
package com.ntk.util;

import java.util.ArrayList;
import java.util.List;

/** One parsed camera reply: status, value, file entries and option (record size) lists. */
public class ParseResult {
    private int status;
    private String value;
    private final List<FileItem> fileItemList = new ArrayList<>();
    private final ProfileArrayList<String> recIndexList = new ProfileArrayList<>();
    private final ProfileArrayList<String> recInfoList = new ProfileArrayList<>();

    /** One file of the camera's list; TIME is yyyy/MM/dd HH:mm:ss, ATTR bit 0x01 marks a locked (emergency) file. */
    public static class FileItem {
        public String NAME, FPATH, SIZE, TIME, ATTR;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<FileItem> getFileItemList() {
        return fileItemList;
    }

    /** Option values (what is sent to the camera). */
    public ProfileArrayList<String> getRecIndexList() {
        return recIndexList;
    }

    /** Option labels, at the same positions as getRecIndexList. */
    public ProfileArrayList<String> getRecInfoList() {
        return recInfoList;
    }
}

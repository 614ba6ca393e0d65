/*
 * List row model for a multi-type list: a row carries either a date in fileDate or a file entry in
 * fileData, and the two constants name those two row kinds.
 */
package com.dalmevan.gwm.bean;

import com.github.library.entity.MultiItemEntity;

import java.util.Date;

public class FileListData extends MultiItemEntity {
    public static final int ITEM_TYPE_DATE = 0;
    public static final int ITEM_TYPE_FILE_DATA = 1;

    private Date fileDate;
    private FileData fileData;

    public Date getFileDate() {
        return fileDate;
    }

    public void setFileDate(Date fileDate) {
        this.fileDate = fileDate;
    }

    public FileData getFileData() {
        return fileData;
    }

    public void setFileData(FileData fileData) {
        this.fileData = fileData;
    }
}

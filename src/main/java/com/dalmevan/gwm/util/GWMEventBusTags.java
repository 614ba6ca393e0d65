/*
 * Tag strings that pair EventBus posts with their subscribers. MediaCodecThread posts its parsed
 * GPS list under RETURN_GPS_LIST.
 */
package com.dalmevan.gwm.util;

/**
 * Eventbus tag
 *
 */
public class GWMEventBusTags {
    /**
     * 批量操作时更改当前选中类型
     */
    public static final String CHANGE_SELECTED_ALL_STATUS = "CHANGE_SELECTED_ALL_STATUS";

    public static final String HAS_TO_WAIT_DEVICE = "HAS_TO_WAIT_DEVICE";
    /**
     * 添加下载缩略图
     */
    public static final String ADD_DOWNLOAD_THUMBNAIL = "ADD_DOWNLOAD_THUMBNAIL";
    /**
     * 删除文件完成事件
     */
    public static final String DELETE_FILE_FINISH = "CHANGE_SELECTED_ALL_STATUS";
    /**
     * 主界面返回应用界面
     */
    public static final String HOME_TO_APP = "HOME_TO_APP";

    public static final String MAIN_ACTIVITY_RESUME = "MAIN_ACTIVITY_RESUME";
    public static final String ON_SCROLL_STATE_CHANGED = "ON_SCROLL_STATE_CHANGED";
    /**
     * Carries an ArrayList of GPSInfo. The list is empty when the file is missing or holds no
     * record.
     */
    public static final String RETURN_GPS_LIST = "RETURN_GPS_LIST";
}

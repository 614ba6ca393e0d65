/*
 * Key names for the first-launch flag, the disclaimer check and the chosen map.
 */
package com.dalmevan.gwm.util;

public class GWMSpKeys {
    /**
     * 首次打开app
     */
    public static final String IS_FIRST_TIME_OPEN = "IS_FIRST_TIME_OPEN";
    /**
     * 勾选免责声明
     */
    public static final String HAS_CHECK_DISCLAIMER = "check_disclaimer";
    public static final String MAP_CHOICE = "map_choice";
}

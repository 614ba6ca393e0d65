/*
 * Extends ProfileItem to route "8041" menu entries into the AssistUtils timezone lists. clearMenu
 * empties those lists together with the base menu.
 */
package com.dalmevan.gwm.util;

import com.ntk.util.ProfileItem;

/**
 * 功能菜单列表解析
 *
 */
public class GWMProfileItem extends ProfileItem {

    public GWMProfileItem() {
        super();
    }

    /**
     * 清空菜单
     */
    public static void clearMenu() {
        ProfileItem.clearMenu();
        AssistUtils.list_timezone.clear();
        AssistUtils.list_timezone_index.clear();
    }

    /**
     * 解析当前SDK版本对应的功能列表
     */
    @Override
    protected void parseMenuList(String key, String value, String trans_value) {
        // Keys other than "8041" are ignored here.
        switch (key) {
            case "8041": // 多国时区
                AssistUtils.list_timezone.add(value);
                AssistUtils.list_timezone_index.add(trans_value);
                break;
        }
    }
}

package com.dalmevan.gwm.bean;

/**
 * One option row of a setting: the text shown and whether it is the current value.
 */
public class SettingItem {
    private String name;
    private boolean selected;

    public SettingItem(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}

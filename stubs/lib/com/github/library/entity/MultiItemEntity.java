// Small replacement of the unserved recycler-adapter library, written from the app's calls.
package com.github.library.entity;

/** A list row that tells its view type; BaseMultiItemAdapter picks the layout by it. */
public class MultiItemEntity {
    public int itemType;

    public int getItemType() {
        return itemType;
    }
}

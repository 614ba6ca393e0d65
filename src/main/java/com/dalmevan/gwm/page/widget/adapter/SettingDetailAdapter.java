/*
 * Lists setting options in a RecyclerView with a single row layout, showing each option's name and
 * a check mark only on the selected ones.
 */
package com.dalmevan.gwm.page.widget.adapter;

import android.content.Context;

import com.github.library.BaseRecyclerAdapter;
import com.github.library.BaseViewHolder;
import com.dalmevan.gwm.R;
import com.dalmevan.gwm.bean.SettingItem;

import java.util.List;

public class SettingDetailAdapter extends BaseRecyclerAdapter<SettingItem> {
    public SettingDetailAdapter(Context context, List<SettingItem> data) {
        super(context, data, R.layout.item_setting_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, SettingItem item) {
        holder.setText(R.id.tv_title, item.getName());
        // Visibility is set on every bind, in both directions, so a recycled row never keeps a
        // stale check mark.
        holder.setVisible(R.id.iv_selected, item.isSelected());
    }
}

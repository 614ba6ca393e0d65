/*
 * Finds the activity's required RecyclerView by R.id.rv_detail and assigns it to detailRv. The
 * one-argument constructor searches from the window's decor view. unbind clears the field and
 * drops the target.
 */
package com.dalmevan.gwm.page.activity.device;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmevan.gwm.R;

public class SettingDetailActivity_ViewBinding implements Unbinder {
  private SettingDetailActivity target;

  public SettingDetailActivity_ViewBinding(SettingDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingDetailActivity_ViewBinding(SettingDetailActivity target, View source) {
    this.target = target;

    target.detailRv = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'detailRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SettingDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailRv = null;
  }
}

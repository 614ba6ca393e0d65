/*
 * Binds ChooseMapActivity's two check-mark images and routes clicks on both map rows to its
 * onClick, which tells them apart by view id. The row views are kept so that unbind can remove
 * their listeners.
 */
package com.dalmevan.gwm.page.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmevan.gwm.R;

public class ChooseMapActivity_ViewBinding implements Unbinder {
  private ChooseMapActivity target;

  /**
   * Kept only so unbind can remove the click listener from this row.
   */
  private View baiduMapView;

  private View googleMapView;

  public ChooseMapActivity_ViewBinding(ChooseMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseMapActivity_ViewBinding(final ChooseMapActivity target, View source) {
    this.target = target;

    View view;
    target.baiduMapIv = Utils.findRequiredViewAsType(source, R.id.iv_baidu_map, "field 'baiduMapIv'", ImageView.class);
    target.googleMapIv = Utils.findRequiredViewAsType(source, R.id.iv_google_map, "field 'googleMapIv'", ImageView.class);
    // The description is what appears in the error if the row is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_baidu_map, "method 'onClick'");
    baiduMapView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before they reach doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both rows call the same handler, with the clicked view passed through.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_google_map, "method 'onClick'");
    googleMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseMapActivity target = this.target;
    // A second unbind fails here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baiduMapIv = null;
    target.googleMapIv = null;

    // Removing the listeners releases the closures that refer to the activity.
    baiduMapView.setOnClickListener(null);
    baiduMapView = null;
    googleMapView.setOnClickListener(null);
    googleMapView = null;
  }
}

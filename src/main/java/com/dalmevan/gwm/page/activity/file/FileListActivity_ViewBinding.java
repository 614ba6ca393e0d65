/*
 * Connects a FileListActivity to the views in its layout. The constructor looks up each required
 * view by id, stores it in the activity's fields, and routes clicks on the download, select-all
 * and delete views to the activity's single onClick handler, which tells them apart by view id.
 * unbind reverses this by nulling the activity's fields and removing the three listeners, and it
 * may run only once per binding.
 */
package com.dalmevan.gwm.page.activity.file;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dalmevan.gwm.R;

public class FileListActivity_ViewBinding implements Unbinder {
  private FileListActivity target;

  private View viewDownload;

  private View viewDelete;

  private View viewSelectedAll;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public FileListActivity_ViewBinding(FileListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FileListActivity_ViewBinding(final FileListActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is absent from the layout; the quoted text names the
    // field or method for that error message.
    target.bottomBtnLL = Utils.findRequiredViewAsType(source, R.id.ll_bottom_btn, "field 'bottomBtnLL'", LinearLayout.class);
    View view;
    // One lookup serves both the field cast and the click listener; the view is also kept in
    // viewDownload so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ll_download, "field 'downloadLl' and method 'onClick'");
    target.downloadLl = Utils.castView(view, R.id.ll_download, "field 'downloadLl'", LinearLayout.class);
    viewDownload = view;
    // The debouncing listener drops clicks that follow too quickly after an earlier one, so a
    // double tap does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_selected_all, "field 'selectedAllLl' and method 'onClick'");
    target.selectedAllLl = Utils.castView(view, R.id.ll_selected_all, "field 'selectedAllLl'", LinearLayout.class);
    viewSelectedAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selectedAllTv = Utils.findRequiredViewAsType(source, R.id.tv_selected_all, "field 'selectedAllTv'", TextView.class);
    target.selectedAllIv = Utils.findRequiredViewAsType(source, R.id.iv_selected_all, "field 'selectedAllIv'", ImageView.class);
    target.toolbarView = Utils.findRequiredView(source, R.id.tool_bar, "field 'toolbarView'");
    target.typeTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_type, "field 'typeTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // The delete view has no activity field and only gets a listener, so viewDelete is the only
    // reference this binding keeps to it.
    view = Utils.findRequiredView(source, R.id.ll_delete, "method 'onClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FileListActivity target = this.target;
    // A second unbind fails here rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomBtnLL = null;
    target.downloadLl = null;
    target.selectedAllLl = null;
    target.selectedAllTv = null;
    target.selectedAllIv = null;
    target.toolbarView = null;
    target.typeTabLayout = null;
    target.viewPager = null;

    // Removing the listeners drops the activity reference that each anonymous listener captured.
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewSelectedAll.setOnClickListener(null);
    viewSelectedAll = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}

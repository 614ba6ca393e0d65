/*
 * Connects a PhotoDisplayActivity to its layout: it fills the download, photo and file-name view
 * fields and sends clicks on the download, previous and next views to the activity's onClick,
 * which tells them apart by view id. unbind clears those fields and listeners and throws if called
 * a second time.
 */
package com.dalmevan.gwm.page.activity.file;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmevan.gwm.R;

public class PhotoDisplayActivity_ViewBinding implements Unbinder {
  private PhotoDisplayActivity target;

  private View viewDownload;

  private View viewLast;

  private View viewNext;

  /**
   * The decor view is the search root, so the content view must already be set or the required
   * lookups below throw.
   */
  public PhotoDisplayActivity_ViewBinding(PhotoDisplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoDisplayActivity_ViewBinding(final PhotoDisplayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'downloadIv' and method 'onClick'");
    target.downloadIv = Utils.castView(view, R.id.iv_download, "field 'downloadIv'", ImageView.class);
    viewDownload = view;
    // The debouncing listener drops a click that follows too quickly after an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.photoDisplayIv = Utils.findRequiredViewAsType(source, R.id.iv_photo_display, "field 'photoDisplayIv'", ImageView.class);
    target.fileNameTv = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'fileNameTv'", TextView.class);
    // The previous and next views are only click targets with no activity field, so viewLast and
    // viewNext hold them for unbind.
    view = Utils.findRequiredView(source, R.id.iv_last, "method 'onClick'");
    viewLast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoDisplayActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadIv = null;
    target.photoDisplayIv = null;
    target.fileNameTv = null;

    // Detaching the listeners releases the activity that each anonymous listener captured.
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewLast.setOnClickListener(null);
    viewLast = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}

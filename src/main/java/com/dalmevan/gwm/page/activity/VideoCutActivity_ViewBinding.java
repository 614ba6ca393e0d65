/*
 * Looks up the seven views VideoCutActivity declares and sends save-button taps to target.onClick
 * through a debouncing listener. saveView keeps the button apart from target.saveBtn because
 * unbind nulls the activity fields before it detaches the listener.
 */
package com.dalmevan.gwm.page.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmevan.gwm.R;

public class VideoCutActivity_ViewBinding implements Unbinder {
  private VideoCutActivity target;

  private View saveView;

  public VideoCutActivity_ViewBinding(VideoCutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoCutActivity_ViewBinding(final VideoCutActivity target, View source) {
    this.target = target;

    View view;
    target.videoTextureView = Utils.findRequiredViewAsType(source, R.id.texture_video_cut, "field 'videoTextureView'", TextureView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_video_cut_name, "field 'nameTv'", TextView.class);
    target.startSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_video_cut_start, "field 'startSeekBar'", SeekBar.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_video_cut_start_time, "field 'startTimeTv'", TextView.class);
    target.endSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_video_cut_end, "field 'endSeekBar'", SeekBar.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_video_cut_end_time, "field 'endTimeTv'", TextView.class);
    // One lookup serves both the saveBtn field and the click; the description naming both ends up
    // in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_video_cut_save, "field 'saveBtn' and method 'onClick'");
    target.saveBtn = Utils.castView(view, R.id.btn_video_cut_save, "field 'saveBtn'", Button.class);
    saveView = view;
    // DebouncingOnClickListener ignores a tap that arrives before the main thread re-enables
    // clicks after the previous one, so a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    VideoCutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoTextureView = null;
    target.nameTv = null;
    target.startSeekBar = null;
    target.startTimeTv = null;
    target.endSeekBar = null;
    target.endTimeTv = null;
    target.saveBtn = null;

    // Detaching the listener drops the button's reference to the activity held through target.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}

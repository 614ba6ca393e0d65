/*
 * Binds SDCardInfoActivity's two status TextViews and gives the format row a debouncing click
 * listener that calls the activity's onClick(View). The format row has no field of its own, so its
 * View is kept here only so unbind() can remove the listener. unbind() clears both fields and the
 * listener, and it throws if called a second time.
 */
package com.dalmevan.gwm.page.activity.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmevan.gwm.R;

public class SDCardInfoActivity_ViewBinding implements Unbinder {
  private SDCardInfoActivity target;

  private View viewCardFormat;

  public SDCardInfoActivity_ViewBinding(SDCardInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SDCardInfoActivity_ViewBinding(final SDCardInfoActivity target, View source) {
    this.target = target;

    target.sdCardStateTv = Utils.findRequiredViewAsType(source, R.id.tv_sd_card_state, "field 'sdCardStateTv'", TextView.class);
    target.sdCardSpaceTv = Utils.findRequiredViewAsType(source, R.id.tv_sd_card_space, "field 'sdCardSpaceTv'", TextView.class);
    // Only a method is bound to this id, so the message names no field; a missing view still
    // throws when binding.
    viewCardFormat = Utils.findRequiredView(source, R.id.fl_card_format, "method 'onClick'");
    viewCardFormat.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SDCardInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdCardStateTv = null;
    // Fields are cleared first, then the listener is detached, because it captures the activity.
    target.sdCardSpaceTv = null;

    viewCardFormat.setOnClickListener(null);
    viewCardFormat = null;
  }
}

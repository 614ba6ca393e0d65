/*
 * Wires the player screen's layout to BaseVideoPlayerActivity. The constructor looks up each view
 * by id in the source view, casts it to the type of its field and stores it on the activity. For
 * sixteen controls it also installs a listener that passes the tapped view to target.onClick. Ten
 * of those controls are also activity fields, while six (ll_delete, ll_second, iv_last_normal,
 * iv_next_normal, iv_last_fullscreen, iv_next_fullscreen) are kept only here. unbind runs once: it
 * nulls the activity fields, then detaches every listener it installed and drops its own
 * references.
 */
package com.dalmevan.gwm.page.activity.file.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmevan.gwm.R;

/**
 * Binds BaseVideoPlayerActivity's annotated fields and sends taps on the player controls to
 * target.onClick. Subclasses that bind no views of their own (the VLC and Exo players) get this
 * binding, as ButterKnife looks up the nearest superclass binding; it is created through the
 * (BaseVideoPlayerActivity, View) constructor.
 */
public class BaseVideoPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks the binding as already
   * cleared.
   */
  private BaseVideoPlayerActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the activity fields
   * have been nulled.
   */
  private View fullscreenPlayerFlBoundView;
  private View fullscreenToggleIvBoundView;
  private View shareFullscreenIvBoundView;
  private View downloadFullscreenIvBoundView;
  private View filmEditFullscreenIvBoundView;
  private View shareLlBoundView;
  private View playIconIvBoundView;
  private View playNormalIvBoundView;
  private View playFullscreenIvBoundView;
  private View fullscreenBackIvBoundView;
  private View llDeleteBoundView;
  private View llSecondBoundView;
  private View ivLastNormalBoundView;
  private View ivNextNormalBoundView;
  private View ivLastFullscreenBoundView;
  private View ivNextFullscreenBoundView;

  /**
   * Binds against the window's decor view, so every id is searched in the whole window. The layout
   * must already be set: if an id is not found, findRequiredView throws IllegalStateException.
   */
  public BaseVideoPlayerActivity_ViewBinding(BaseVideoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseVideoPlayerActivity_ViewBinding(final BaseVideoPlayerActivity target, View source) {
    this.target = target;

    // Reused for each clickable control: it holds the found view long enough to cast it, keep it
    // in its bound-view field and attach the listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view is not of the given class. The quoted field text goes into that message, so a
    // layout lacking any of these ids fails here at bind time.
    target.playerFl = Utils.findRequiredViewAsType(source, R.id.fl_player, "field 'playerFl'", FrameLayout.class);
    // A control that is both a field and a click target is found once as a plain View, then cast.
    // The same instance goes to the activity field and to fullscreenPlayerFlBoundView, and it is
    // given the listener.
    view = Utils.findRequiredView(source, R.id.fl_player_fullsrceen, "field 'fullscreenPlayerFl' and method 'onClick'");
    target.fullscreenPlayerFl = Utils.castView(view, R.id.fl_player_fullsrceen, "field 'fullscreenPlayerFl'", FrameLayout.class);
    fullscreenPlayerFlBoundView = view;
    // DebouncingOnClickListener drops a repeated tap that arrives before the previous click has
    // been handled, and hands the rest to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every control forwards to the same target.onClick, so onClick can tell the controls
        // apart only through p0. A new control needs a case there as well as a block like this
        // one.
        target.onClick(p0);
      }
    });
    // Lookup-only fields get no listener and no bound-view copy, because unbind has nothing to
    // detach from them.
    target.normalPlayerFl = Utils.findRequiredViewAsType(source, R.id.fl_player_normal, "field 'normalPlayerFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_fullscreen_toggle, "field 'fullscreenToggleIv' and method 'onClick'");
    target.fullscreenToggleIv = Utils.castView(view, R.id.iv_fullscreen_toggle, "field 'fullscreenToggleIv'", ImageView.class);
    fullscreenToggleIvBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolBarRl = Utils.findRequiredViewAsType(source, R.id.rl_tool_bar, "field 'toolBarRl'", RelativeLayout.class);
    target.fullScreenRl = Utils.findRequiredViewAsType(source, R.id.rl_full_screen, "field 'fullScreenRl'", RelativeLayout.class);
    target.fullscreenTopBarRl = Utils.findRequiredViewAsType(source, R.id.rl_fullscreen_top_bar, "field 'fullscreenTopBarRl'", RelativeLayout.class);
    target.fullscreenBottomBarRl = Utils.findRequiredViewAsType(source, R.id.rl_fullscreen_bottom_bar, "field 'fullscreenBottomBarRl'", RelativeLayout.class);
    target.optionsLL = Utils.findRequiredViewAsType(source, R.id.ll_options, "field 'optionsLL'", LinearLayout.class);
    target.progressNormalRl = Utils.findRequiredViewAsType(source, R.id.rl_progress_normal, "field 'progressNormalRl'", RelativeLayout.class);
    // Neither seek bar receives a listener from this binding; only the field is set.
    target.progressNormalSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_progress_normal, "field 'progressNormalSeekBar'", SeekBar.class);
    target.currentTimeNormalTv = Utils.findRequiredViewAsType(source, R.id.tv_current_time_normal, "field 'currentTimeNormalTv'", TextView.class);
    target.totalTimeNormalTv = Utils.findRequiredViewAsType(source, R.id.tv_total_time_normal, "field 'totalTimeNormalTv'", TextView.class);
    target.currentTimeFullscreenTv = Utils.findRequiredViewAsType(source, R.id.tv_current_time_fullscreen, "field 'currentTimeFullscreenTv'", TextView.class);
    target.totalTimeFullscreenTv = Utils.findRequiredViewAsType(source, R.id.tv_total_time_fullscreen, "field 'totalTimeFullscreenTv'", TextView.class);
    target.progressFullscreenSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar_progress_fullscreen, "field 'progressFullscreenSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_share_fullscreen, "field 'shareFullscreenIv' and method 'onClick'");
    target.shareFullscreenIv = Utils.castView(view, R.id.iv_share_fullscreen, "field 'shareFullscreenIv'", ImageView.class);
    shareFullscreenIvBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download_fullscreen, "field 'downloadFullscreenIv' and method 'onClick'");
    target.downloadFullscreenIv = Utils.castView(view, R.id.iv_download_fullscreen, "field 'downloadFullscreenIv'", ImageView.class);
    downloadFullscreenIvBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_film_edit_fullscreen, "field 'filmEditFullscreenIv' and method 'onClick'");
    target.filmEditFullscreenIv = Utils.castView(view, R.id.iv_film_edit_fullscreen, "field 'filmEditFullscreenIv'", ImageView.class);
    filmEditFullscreenIvBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nameNormalTv = Utils.findRequiredViewAsType(source, R.id.tv_name_normal, "field 'nameNormalTv'", TextView.class);
    target.nameFullscreenTv = Utils.findRequiredViewAsType(source, R.id.tv_name_fullscreen, "field 'nameFullscreenTv'", TextView.class);
    // The listener is set on the LinearLayout itself, so the view passed to onClick is the layout,
    // not one of its children.
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'shareLl' and method 'onClick'");
    target.shareLl = Utils.castView(view, R.id.ll_share, "field 'shareLl'", LinearLayout.class);
    shareLlBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.secondIv = Utils.findRequiredViewAsType(source, R.id.iv_second, "field 'secondIv'", ImageView.class);
    target.secondTv = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'secondTv'", TextView.class);
    target.gpsLl = Utils.findRequiredViewAsType(source, R.id.ll_gps, "field 'gpsLl'", LinearLayout.class);
    target.mapViewNormalFl = Utils.findRequiredViewAsType(source, R.id.fl_map_view_normal, "field 'mapViewNormalFl'", FrameLayout.class);
    target.mapViewFullscreenFl = Utils.findRequiredViewAsType(source, R.id.fl_map_view_fullscreen, "field 'mapViewFullscreenFl'", FrameLayout.class);
    // playIconIv, playNormalIv and playFullscreenIv all reach the same onClick as separate views.
    view = Utils.findRequiredView(source, R.id.iv_play_icon, "field 'playIconIv' and method 'onClick'");
    target.playIconIv = Utils.castView(view, R.id.iv_play_icon, "field 'playIconIv'", ImageView.class);
    playIconIvBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_normal, "field 'playNormalIv' and method 'onClick'");
    target.playNormalIv = Utils.castView(view, R.id.iv_play_normal, "field 'playNormalIv'", ImageView.class);
    playNormalIvBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_fullscreen, "field 'playFullscreenIv' and method 'onClick'");
    target.playFullscreenIv = Utils.castView(view, R.id.iv_play_fullscreen, "field 'playFullscreenIv'", ImageView.class);
    playFullscreenIvBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_fullscreen, "field 'fullscreenBackIv' and method 'onClick'");
    target.fullscreenBackIv = Utils.castView(view, R.id.iv_back_fullscreen, "field 'fullscreenBackIv'", ImageView.class);
    fullscreenBackIvBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id is bound by method only. The view is still required, but no activity field receives
    // it. llDeleteBoundView is its only reference, and unbind clears its listener through that
    // reference alone.
    view = Utils.findRequiredView(source, R.id.ll_delete, "method 'onClick'");
    llDeleteBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_second, "method 'onClick'");
    llSecondBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four iv_last/iv_next views of both modes follow the same method-only pattern, each with
    // its own bound-view field.
    view = Utils.findRequiredView(source, R.id.iv_last_normal, "method 'onClick'");
    ivLastNormalBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_normal, "method 'onClick'");
    ivNextNormalBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_last_fullscreen, "method 'onClick'");
    ivLastFullscreenBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last binding: after this point all sixteen bound-view fields are non-null, and unbind relies
    // on that by dereferencing them without checks.
    view = Utils.findRequiredView(source, R.id.iv_next_fullscreen, "method 'onClick'");
    ivNextFullscreenBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the activity can still be reached after the field is cleared below.
    BaseVideoPlayerActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so the guard above trips on any later call.
    this.target = null;

    // Only the fields this binding assigned are nulled. The six views bound by method only have no
    // field here and are handled below.
    target.playerFl = null;
    target.fullscreenPlayerFl = null;
    target.normalPlayerFl = null;
    target.fullscreenToggleIv = null;
    target.toolBarRl = null;
    target.fullScreenRl = null;
    target.fullscreenTopBarRl = null;
    target.fullscreenBottomBarRl = null;
    target.optionsLL = null;
    target.progressNormalRl = null;
    target.progressNormalSeekBar = null;
    target.currentTimeNormalTv = null;
    target.totalTimeNormalTv = null;
    target.currentTimeFullscreenTv = null;
    target.totalTimeFullscreenTv = null;
    target.progressFullscreenSeekBar = null;
    target.shareFullscreenIv = null;
    target.downloadFullscreenIv = null;
    target.filmEditFullscreenIv = null;
    target.nameNormalTv = null;
    target.nameFullscreenTv = null;
    target.shareLl = null;
    target.secondIv = null;
    target.secondTv = null;
    target.gpsLl = null;
    target.mapViewNormalFl = null;
    target.mapViewFullscreenFl = null;
    target.playIconIv = null;
    target.playNormalIv = null;
    target.playFullscreenIv = null;
    target.fullscreenBackIv = null;

    // Each anonymous listener captures the final target. Detaching it stops the view from keeping
    // the activity reachable; afterwards the binding's own reference is dropped.
    fullscreenPlayerFlBoundView.setOnClickListener(null);
    fullscreenPlayerFlBoundView = null;
    fullscreenToggleIvBoundView.setOnClickListener(null);
    fullscreenToggleIvBoundView = null;
    shareFullscreenIvBoundView.setOnClickListener(null);
    shareFullscreenIvBoundView = null;
    downloadFullscreenIvBoundView.setOnClickListener(null);
    downloadFullscreenIvBoundView = null;
    filmEditFullscreenIvBoundView.setOnClickListener(null);
    filmEditFullscreenIvBoundView = null;
    shareLlBoundView.setOnClickListener(null);
    shareLlBoundView = null;
    playIconIvBoundView.setOnClickListener(null);
    playIconIvBoundView = null;
    playNormalIvBoundView.setOnClickListener(null);
    playNormalIvBoundView = null;
    playFullscreenIvBoundView.setOnClickListener(null);
    playFullscreenIvBoundView = null;
    fullscreenBackIvBoundView.setOnClickListener(null);
    fullscreenBackIvBoundView = null;
    // The method-only views are reached solely through these references, since the activity never
    // held them.
    llDeleteBoundView.setOnClickListener(null);
    llDeleteBoundView = null;
    llSecondBoundView.setOnClickListener(null);
    llSecondBoundView = null;
    ivLastNormalBoundView.setOnClickListener(null);
    ivLastNormalBoundView = null;
    ivNextNormalBoundView.setOnClickListener(null);
    ivNextNormalBoundView = null;
    ivLastFullscreenBoundView.setOnClickListener(null);
    ivLastFullscreenBoundView = null;
    // Last listener removed. The binding now holds no view and no target.
    ivNextFullscreenBoundView.setOnClickListener(null);
    ivNextFullscreenBoundView = null;
  }
}

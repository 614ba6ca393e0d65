/*
 * Wires PreviewActivity's layout to its fields and click handler. The constructor looks up thirty
 * views by resource id and stores each in the matching activity field. It gives twelve of them a
 * debouncing click listener, and every one of those listeners calls the activity's single
 * onClick(View). The clickable views are also kept in this object's own fields so that unbind()
 * can detach their listeners later. Construction must come after the layout exists, since every
 * lookup is required. unbind() then clears the activity fields and the listeners, and it may run
 * only once per binding.
 */
package com.dalmevan.gwm.page.activity.device;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmevan.gwm.R;
import com.novatek.tools.view.IJKVideoPlayer;

public class PreviewActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null in unbind(), which is how a second unbind() call
   * is detected.
   */
  private PreviewActivity target;

  /**
   * Each *BoundView field holds the untyped View that received a click listener, so unbind() can
   * remove that listener after the activity's typed field has been nulled.
   */
  private View changeCameraLlBoundView;
  private View changeCameraFullscreenIvBoundView;
  private View playerFullscreenFlBoundView;
  private View fullscreenToggleLLBoundView;
  private View backFullscreenIvBoundView;
  private View settingLLBoundView;
  private View captureLLBoundView;
  private View captureFullscreenIvBoundView;
  private View recordLLBoundView;
  private View recordFullscreenIvBoundView;
  private View voiceToggleLlBoundView;
  private View voiceToggleFullscreenIvBoundView;

  /**
   * Binds against the window's decor view, so the lookups search the whole activity hierarchy; the
   * content view must already be set, or the first required lookup throws.
   */
  public PreviewActivity_ViewBinding(PreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; the target's fields are assigned directly from this
   * class, so they cannot be private in the activity.
   */
  public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
    this.target = target;

    // view is reused for each clickable control: found untyped, cast into the activity field,
    // remembered in a *BoundView field, then given a listener.
    View view;
    // The quoted string only names the field in the IllegalStateException thrown when the id is
    // absent or the view has another type.
    target.fullscreenViewCl = Utils.findRequiredViewAsType(source, R.id.cl_fullscreen_view, "field 'fullscreenViewCl'", ConstraintLayout.class);
    target.toolTopRl = Utils.findRequiredViewAsType(source, R.id.rl_tool_top, "field 'toolTopRl'", RelativeLayout.class);
    target.toolBottomRl = Utils.findRequiredViewAsType(source, R.id.rl_tool_bottom, "field 'toolBottomRl'", RelativeLayout.class);
    target.recordStatusIv = Utils.findRequiredViewAsType(source, R.id.iv_record_status, "field 'recordStatusIv'", ImageView.class);
    target.recordStatusFullscreenIv = Utils.findRequiredViewAsType(source, R.id.iv_record_status_fullscreen, "field 'recordStatusFullscreenIv'", ImageView.class);
    target.recordTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'recordTimeTv'", TextView.class);
    target.recordTimeFullscreenTv = Utils.findRequiredViewAsType(source, R.id.tv_record_time_fullscreen, "field 'recordTimeFullscreenTv'", TextView.class);
    // For clickable controls the lookup and the cast are split, so the same View instance is both
    // stored and given the listener; the message names the field and the method for the failure
    // report.
    view = Utils.findRequiredView(source, R.id.ll_change_camera, "field 'changeCameraLl' and method 'onClick'");
    target.changeCameraLl = Utils.castView(view, R.id.ll_change_camera, "field 'changeCameraLl'", LinearLayout.class);
    changeCameraLlBoundView = view;
    // DebouncingOnClickListener drops a further click that arrives before the main thread has
    // handled the previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same target.onClick, which has to tell the controls apart
        // by view id; the anonymous class captures target, so clicks keep reaching the activity
        // until unbind() removes the listener.
        target.onClick(p0);
      }
    });
    target.changeCameraIv = Utils.findRequiredViewAsType(source, R.id.iv_change_camera, "field 'changeCameraIv'", ImageView.class);
    target.changeCameraTv = Utils.findRequiredViewAsType(source, R.id.tv_change_camera, "field 'changeCameraTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_change_camera_fullscreen, "field 'changeCameraFullscreenIv' and method 'onClick'");
    target.changeCameraFullscreenIv = Utils.castView(view, R.id.iv_change_camera_fullscreen, "field 'changeCameraFullscreenIv'", ImageView.class);
    changeCameraFullscreenIvBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both player containers are bound, but only the fullscreen one below is clickable.
    target.playerNormalFl = Utils.findRequiredViewAsType(source, R.id.fl_player_normal, "field 'playerNormalFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_player_fullsrceen, "field 'playerFullscreenFl' and method 'onClick'");
    target.playerFullscreenFl = Utils.castView(view, R.id.fl_player_fullsrceen, "field 'playerFullscreenFl'", FrameLayout.class);
    playerFullscreenFlBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.defaultDisplayIv = Utils.findRequiredViewAsType(source, R.id.iv_default_display, "field 'defaultDisplayIv'", ImageView.class);
    // The video surface must be an IJKVideoPlayer; another view type under this id fails the cast
    // when binding.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.player_surface, "field 'mVideoView'", IJKVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.ll_fullscreen, "field 'fullscreenToggleLL' and method 'onClick'");
    target.fullscreenToggleLL = Utils.castView(view, R.id.ll_fullscreen, "field 'fullscreenToggleLL'", LinearLayout.class);
    fullscreenToggleLLBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_fullscreen, "field 'backFullscreenIv' and method 'onClick'");
    target.backFullscreenIv = Utils.castView(view, R.id.iv_back_fullscreen, "field 'backFullscreenIv'", ImageView.class);
    backFullscreenIvBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'settingLL' and method 'onClick'");
    target.settingLL = Utils.castView(view, R.id.ll_setting, "field 'settingLL'", LinearLayout.class);
    settingLLBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_capture, "field 'captureLL' and method 'onClick'");
    target.captureLL = Utils.castView(view, R.id.ll_capture, "field 'captureLL'", LinearLayout.class);
    captureLLBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.captureTv = Utils.findRequiredViewAsType(source, R.id.tv_capture, "field 'captureTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_capture_fullscreen, "field 'captureFullscreenIv' and method 'onClick'");
    target.captureFullscreenIv = Utils.castView(view, R.id.iv_capture_fullscreen, "field 'captureFullscreenIv'", ImageView.class);
    captureFullscreenIvBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "field 'recordLL' and method 'onClick'");
    target.recordLL = Utils.castView(view, R.id.ll_record, "field 'recordLL'", LinearLayout.class);
    recordLLBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recordIv = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'recordIv'", ImageView.class);
    target.recordTv = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'recordTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_record_fullscreen, "field 'recordFullscreenIv' and method 'onClick'");
    target.recordFullscreenIv = Utils.castView(view, R.id.iv_record_fullscreen, "field 'recordFullscreenIv'", ImageView.class);
    recordFullscreenIvBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These status and lock icons are display-only and get no listener.
    target.lockLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_lock_logo, "field 'lockLogoIv'", ImageView.class);
    target.lockLogoFullscreenIv = Utils.findRequiredViewAsType(source, R.id.iv_lock_logo_fullscreen, "field 'lockLogoFullscreenIv'", ImageView.class);
    target.voiceToggleIv = Utils.findRequiredViewAsType(source, R.id.iv_voice_toggle, "field 'voiceToggleIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_voice_toggle, "field 'voiceToggleLl' and method 'onClick'");
    target.voiceToggleLl = Utils.castView(view, R.id.ll_voice_toggle, "field 'voiceToggleLl'", LinearLayout.class);
    voiceToggleLlBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_toggle_fullscreen, "field 'voiceToggleFullscreenIv' and method 'onClick'");
    target.voiceToggleFullscreenIv = Utils.castView(view, R.id.iv_voice_toggle_fullscreen, "field 'voiceToggleFullscreenIv'", ImageView.class);
    voiceToggleFullscreenIvBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * May run at most once: the target is copied to a local and the field is cleared before anything
   * else, so a second call finds null and throws.
   */
  @Override
  public void unbind() {
    PreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity sees null for every bound view, so any later access must expect
    // that.
    target.fullscreenViewCl = null;
    target.toolTopRl = null;
    target.toolBottomRl = null;
    target.recordStatusIv = null;
    target.recordStatusFullscreenIv = null;
    target.recordTimeTv = null;
    target.recordTimeFullscreenTv = null;
    target.changeCameraLl = null;
    target.changeCameraIv = null;
    target.changeCameraTv = null;
    target.changeCameraFullscreenIv = null;
    target.playerNormalFl = null;
    target.playerFullscreenFl = null;
    target.defaultDisplayIv = null;
    target.mVideoView = null;
    target.fullscreenToggleLL = null;
    target.backFullscreenIv = null;
    target.settingLL = null;
    target.captureLL = null;
    target.captureTv = null;
    target.captureFullscreenIv = null;
    target.recordLL = null;
    target.recordIv = null;
    target.recordTv = null;
    target.recordFullscreenIv = null;
    target.lockLogoIv = null;
    target.lockLogoFullscreenIv = null;
    target.voiceToggleIv = null;
    target.voiceToggleLl = null;
    target.voiceToggleFullscreenIv = null;

    // Listeners are removed because each anonymous listener holds the activity; all twelve stored
    // views are non-null here, since a finished constructor has set every one of them.
    changeCameraLlBoundView.setOnClickListener(null);
    changeCameraLlBoundView = null;
    changeCameraFullscreenIvBoundView.setOnClickListener(null);
    changeCameraFullscreenIvBoundView = null;
    playerFullscreenFlBoundView.setOnClickListener(null);
    playerFullscreenFlBoundView = null;
    fullscreenToggleLLBoundView.setOnClickListener(null);
    fullscreenToggleLLBoundView = null;
    backFullscreenIvBoundView.setOnClickListener(null);
    backFullscreenIvBoundView = null;
    settingLLBoundView.setOnClickListener(null);
    settingLLBoundView = null;
    captureLLBoundView.setOnClickListener(null);
    captureLLBoundView = null;
    captureFullscreenIvBoundView.setOnClickListener(null);
    captureFullscreenIvBoundView = null;
    recordLLBoundView.setOnClickListener(null);
    recordLLBoundView = null;
    recordFullscreenIvBoundView.setOnClickListener(null);
    recordFullscreenIvBoundView = null;
    voiceToggleLlBoundView.setOnClickListener(null);
    voiceToggleLlBoundView = null;
    voiceToggleFullscreenIvBoundView.setOnClickListener(null);
    voiceToggleFullscreenIvBoundView = null;
  }
}

/*
 * The constructor resolves every view with a required lookup, so a layout missing any of these ids
 * fails as soon as the binding is created. Fifty-one activity fields are filled and twenty-nine
 * views get a click listener: twenty-three of those are also fields, while six (map choose,
 * format, card info, network cache, SSID name and SSID password) are kept only as remembered
 * views. Every listener forwards to the same target.onClick, which has to tell the views apart by
 * id. unbind works in two passes, nulling the fields first and then detaching each listener.
 */
package com.dalmevan.gwm.page.activity.device;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmevan.gwm.R;

/**
 * Binds SettingActivity's annotated fields to views in its layout and sends taps on the setting
 * rows and toggles to target.onClick. Rows without a field are bound only for their click.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which copies it to a local first.
   */
  private SettingActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the activity fields
   * have been nulled.
   */
  private View recordSizeLLBoundView;
  private View photoSizeLLBoundView;
  private View cyclicRecordLLBoundView;
  private View autoRecordIvBoundView;
  private View motionDetectIvBoundView;
  private View wdrIvBoundView;
  private View hdrIvBoundView;
  private View fatigueDrivingWarningIvBoundView;
  private View shotDownFlBoundView;
  private View imageRotationFlBoundView;
  private View lowBatteryProtectionFlBoundView;
  private View gSensorFLBoundView;
  private View parkingMonitorFlBoundView;
  private View timeDisplayIvBoundView;
  private View guardTimeFlBoundView;
  private View guardRateFlBoundView;
  private View recordAudioIvBoundView;
  private View voiceIvBoundView;
  private View voiceBroadcastIvBoundView;
  private View prerecordFlBoundView;
  private View delayedRecordFlBoundView;
  private View tvFormatFlBoundView;
  private View timezoneFlBoundView;
  private View flMapChooseBoundView;
  private View flFormatDvrBoundView;
  private View flCardInfoBoundView;
  private View flNetworkCacheBoundView;
  private View llSsidNameBoundView;
  private View llSsidPasswordBoundView;

  /**
   * Without a root view the whole window's decor view is searched.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it; each calls onClick on it for
   * as long as the listener stays attached.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: each block assigns it, casts it into a field when there is
    // one, stores it in its BoundView field and attaches a listener.
    View view;
    // These five are looked up only for display; no tap on them reaches onClick through this
    // binding.
    target.ssidNameTv = Utils.findRequiredViewAsType(source, R.id.tv_ssid_name, "field 'ssidNameTv'", TextView.class);
    target.ssidPasswordTv = Utils.findRequiredViewAsType(source, R.id.tv_ssid_password, "field 'ssidPasswordTv'", TextView.class);
    target.fwVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_fw_version, "field 'fwVersionTv'", TextView.class);
    target.mapChooseTv = Utils.findRequiredViewAsType(source, R.id.tv_map_choose, "field 'mapChooseTv'", TextView.class);
    target.networkCacheTv = Utils.findRequiredViewAsType(source, R.id.tv_network_cache, "field 'networkCacheTv'", TextView.class);
    // A required lookup throws if ll_record_size is absent; the description naming both field and
    // method goes into that error.
    view = Utils.findRequiredView(source, R.id.ll_record_size, "field 'recordSizeLL' and method 'onClick'");
    // castView checks the type, so changing this row away from a LinearLayout in the layout fails
    // here instead of at first use.
    target.recordSizeLL = Utils.castView(view, R.id.ll_record_size, "field 'recordSizeLL'", LinearLayout.class);
    recordSizeLLBoundView = view;
    // Each view gets its own listener instance, but all of them call the same onClick with the
    // tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view itself, so onClick can switch on its id, e.g. R.id.ll_record_size
        // for this row.
        target.onClick(p0);
      }
    });
    target.recordSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_record_size, "field 'recordSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_photo_size, "field 'photoSizeLL' and method 'onClick'");
    target.photoSizeLL = Utils.castView(view, R.id.ll_photo_size, "field 'photoSizeLL'", LinearLayout.class);
    photoSizeLLBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.photoSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_photo_size, "field 'photoSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cyclic_record, "field 'cyclicRecordLL' and method 'onClick'");
    target.cyclicRecordLL = Utils.castView(view, R.id.ll_cyclic_record, "field 'cyclicRecordLL'", LinearLayout.class);
    cyclicRecordLLBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cyclicRecordTv = Utils.findRequiredViewAsType(source, R.id.tv_cyclic_record, "field 'cyclicRecordTv'", TextView.class);
    // For on/off settings the icon itself is clickable, not a row around it; autoRecord has no row
    // field at all.
    view = Utils.findRequiredView(source, R.id.iv_auto_record, "field 'autoRecordIv' and method 'onClick'");
    target.autoRecordIv = Utils.castView(view, R.id.iv_auto_record, "field 'autoRecordIv'", ImageView.class);
    autoRecordIvBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_motion_detect, "field 'motionDetectIv' and method 'onClick'");
    target.motionDetectIv = Utils.castView(view, R.id.iv_motion_detect, "field 'motionDetectIv'", ImageView.class);
    motionDetectIvBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // motionDetectLL is bound without a click; taps for motion detection go through motionDetectIv
    // above.
    target.motionDetectLL = Utils.findRequiredViewAsType(source, R.id.ll_motion_detect, "field 'motionDetectLL'", LinearLayout.class);
    // wdrFL is a FrameLayout, unlike the LinearLayout rows; looking it up as any other type would
    // throw.
    target.wdrFL = Utils.findRequiredViewAsType(source, R.id.fl_wdr, "field 'wdrFL'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_wdr, "field 'wdrIv' and method 'onClick'");
    target.wdrIv = Utils.castView(view, R.id.iv_wdr, "field 'wdrIv'", ImageView.class);
    wdrIvBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // hdrFL pairs with hdrIv as wdrFL does with wdrIv: the container is a plain field and the icon
    // takes the tap.
    target.hdrFL = Utils.findRequiredViewAsType(source, R.id.fl_hdr, "field 'hdrFL'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_hdr, "field 'hdrIv' and method 'onClick'");
    target.hdrIv = Utils.castView(view, R.id.iv_hdr, "field 'hdrIv'", ImageView.class);
    hdrIvBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id ll_fatigue_driving_warning is bound as a LinearLayout into fatigueDrivingWarningFL,
    // without a listener.
    target.fatigueDrivingWarningFL = Utils.findRequiredViewAsType(source, R.id.ll_fatigue_driving_warning, "field 'fatigueDrivingWarningFL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_fatigue_driving_warning, "field 'fatigueDrivingWarningIv' and method 'onClick'");
    target.fatigueDrivingWarningIv = Utils.castView(view, R.id.iv_fatigue_driving_warning, "field 'fatigueDrivingWarningIv'", ImageView.class);
    fatigueDrivingWarningIvBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_auto_shotdown is the clickable row here; its value text autoShotDownTv is looked up right
    // after without one.
    view = Utils.findRequiredView(source, R.id.ll_auto_shotdown, "field 'shotDownFl' and method 'onClick'");
    target.shotDownFl = Utils.castView(view, R.id.ll_auto_shotdown, "field 'shotDownFl'", LinearLayout.class);
    shotDownFlBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.autoShotDownTv = Utils.findRequiredViewAsType(source, R.id.tv_auto_shotdown, "field 'autoShotDownTv'", TextView.class);
    // The rows from here to parking monitor repeat the row pattern: a clickable LinearLayout plus
    // a separate value TextView.
    view = Utils.findRequiredView(source, R.id.ll_image_rotation, "field 'imageRotationFl' and method 'onClick'");
    target.imageRotationFl = Utils.castView(view, R.id.ll_image_rotation, "field 'imageRotationFl'", LinearLayout.class);
    imageRotationFlBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageRotationTv = Utils.findRequiredViewAsType(source, R.id.tv_image_rotation, "field 'imageRotationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_low_battery_protection, "field 'lowBatteryProtectionFl' and method 'onClick'");
    target.lowBatteryProtectionFl = Utils.castView(view, R.id.ll_low_battery_protection, "field 'lowBatteryProtectionFl'", LinearLayout.class);
    lowBatteryProtectionFlBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lowBatteryProtectionTv = Utils.findRequiredViewAsType(source, R.id.tv_low_battery_protection, "field 'lowBatteryProtectionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_g_sensor, "field 'gSensorFL' and method 'onClick'");
    target.gSensorFL = Utils.castView(view, R.id.ll_g_sensor, "field 'gSensorFL'", LinearLayout.class);
    gSensorFLBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gSensorTv = Utils.findRequiredViewAsType(source, R.id.tv_g_sensor, "field 'gSensorTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_parking_monitor, "field 'parkingMonitorFl' and method 'onClick'");
    target.parkingMonitorFl = Utils.castView(view, R.id.ll_parking_monitor, "field 'parkingMonitorFl'", LinearLayout.class);
    parkingMonitorFlBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.parkingMonitorTv = Utils.findRequiredViewAsType(source, R.id.tv_parking_monitor, "field 'parkingMonitorTv'", TextView.class);
    // timeDisplayIv is cast to ImageView and takes the tap; the row timeDisplayFl below is a
    // LinearLayout without a listener.
    view = Utils.findRequiredView(source, R.id.iv_time_display, "field 'timeDisplayIv' and method 'onClick'");
    target.timeDisplayIv = Utils.castView(view, R.id.iv_time_display, "field 'timeDisplayIv'", ImageView.class);
    timeDisplayIvBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.timeDisplayFl = Utils.findRequiredViewAsType(source, R.id.ll_time_display, "field 'timeDisplayFl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_guard_time, "field 'guardTimeFl' and method 'onClick'");
    target.guardTimeFl = Utils.castView(view, R.id.ll_guard_time, "field 'guardTimeFl'", LinearLayout.class);
    guardTimeFlBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.guardTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_guard_time, "field 'guardTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_guard_rate, "field 'guardRateFl' and method 'onClick'");
    target.guardRateFl = Utils.castView(view, R.id.ll_guard_rate, "field 'guardRateFl'", LinearLayout.class);
    guardRateFlBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.guardRateTv = Utils.findRequiredViewAsType(source, R.id.tv_guard_rate, "field 'guardRateTv'", TextView.class);
    // Record audio, voice and voice broadcast are toggles: the icon takes the tap and the
    // LinearLayout row after it is bound without one.
    view = Utils.findRequiredView(source, R.id.iv_record_audio, "field 'recordAudioIv' and method 'onClick'");
    target.recordAudioIv = Utils.castView(view, R.id.iv_record_audio, "field 'recordAudioIv'", ImageView.class);
    recordAudioIvBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recordAudioFl = Utils.findRequiredViewAsType(source, R.id.ll_record_audio, "field 'recordAudioFl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'voiceIv' and method 'onClick'");
    target.voiceIv = Utils.castView(view, R.id.iv_voice, "field 'voiceIv'", ImageView.class);
    voiceIvBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.voiceFl = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'voiceFl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_voice_broadcast, "field 'voiceBroadcastIv' and method 'onClick'");
    target.voiceBroadcastIv = Utils.castView(view, R.id.iv_voice_broadcast, "field 'voiceBroadcastIv'", ImageView.class);
    voiceBroadcastIvBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.voiceBroadcastFl = Utils.findRequiredViewAsType(source, R.id.ll_voice_broadcast, "field 'voiceBroadcastFl'", LinearLayout.class);
    // Prerecord and delayed record are rows again, each with its value text bound right after it.
    view = Utils.findRequiredView(source, R.id.ll_prerecord, "field 'prerecordFl' and method 'onClick'");
    target.prerecordFl = Utils.castView(view, R.id.ll_prerecord, "field 'prerecordFl'", LinearLayout.class);
    prerecordFlBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.prerecordTv = Utils.findRequiredViewAsType(source, R.id.tv_prerecord, "field 'prerecordTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_delayed_record, "field 'delayedRecordFl' and method 'onClick'");
    target.delayedRecordFl = Utils.castView(view, R.id.ll_delayed_record, "field 'delayedRecordFl'", LinearLayout.class);
    delayedRecordFlBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.delayedRecordTv = Utils.findRequiredViewAsType(source, R.id.tv_delayed_record, "field 'delayedRecordTv'", TextView.class);
    // tvFormatTv is bound before its row; the lookups don't depend on each other, so their order
    // has no effect.
    target.tvFormatTv = Utils.findRequiredViewAsType(source, R.id.tv_tv_format, "field 'tvFormatTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tv_format, "field 'tvFormatFl' and method 'onClick'");
    target.tvFormatFl = Utils.castView(view, R.id.ll_tv_format, "field 'tvFormatFl'", LinearLayout.class);
    tvFormatFlBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The timezone row and its text follow the same pattern; appVersionTv after them has no row
    // and takes no tap.
    view = Utils.findRequiredView(source, R.id.ll_time_zone, "field 'timezoneFl' and method 'onClick'");
    target.timezoneFl = Utils.castView(view, R.id.ll_time_zone, "field 'timezoneFl'", LinearLayout.class);
    timezoneFlBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.timezoneTv = Utils.findRequiredViewAsType(source, R.id.tv_time_zone, "field 'timezoneTv'", TextView.class);
    target.appVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'appVersionTv'", TextView.class);
    // From here on the description names only the method: these six views have no activity field,
    // and the BoundView field is the only reference kept to them.
    view = Utils.findRequiredView(source, R.id.fl_map_choose, "method 'onClick'");
    flMapChooseBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_format_dvr, "method 'onClick'");
    flFormatDvrBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // fl_card_info and fl_network_cache are not cast; findRequiredView returns a plain View, which
    // is all setOnClickListener needs.
    view = Utils.findRequiredView(source, R.id.fl_card_info, "method 'onClick'");
    flCardInfoBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_network_cache, "method 'onClick'");
    flNetworkCacheBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The SSID name and password rows take taps here, while the values they show live in
    // ssidNameTv and ssidPasswordTv, bound at the top.
    view = Utils.findRequiredView(source, R.id.ll_ssid_name, "method 'onClick'");
    llSsidNameBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ssid_password, "method 'onClick'");
    llSsidPasswordBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must run at most once per binding; afterwards the activity's view fields stay null until a new
   * binding is made.
   */
  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is set to null.
    SettingActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means even an exception further down leaves the
    // binding marked as unbound.
    this.target = null;

    // All 51 fields assigned in the constructor are nulled here; a new binding must be added to
    // this list too or the activity keeps a stale view.
    target.ssidNameTv = null;
    target.ssidPasswordTv = null;
    target.fwVersionTv = null;
    target.mapChooseTv = null;
    target.networkCacheTv = null;
    target.recordSizeLL = null;
    target.recordSizeTv = null;
    target.photoSizeLL = null;
    target.photoSizeTv = null;
    target.cyclicRecordLL = null;
    target.cyclicRecordTv = null;
    target.autoRecordIv = null;
    target.motionDetectIv = null;
    target.motionDetectLL = null;
    target.wdrFL = null;
    target.wdrIv = null;
    target.hdrFL = null;
    target.hdrIv = null;
    target.fatigueDrivingWarningFL = null;
    target.fatigueDrivingWarningIv = null;
    target.shotDownFl = null;
    target.autoShotDownTv = null;
    target.imageRotationFl = null;
    target.imageRotationTv = null;
    target.lowBatteryProtectionFl = null;
    target.lowBatteryProtectionTv = null;
    target.gSensorFL = null;
    target.gSensorTv = null;
    target.parkingMonitorFl = null;
    target.parkingMonitorTv = null;
    target.timeDisplayIv = null;
    target.timeDisplayFl = null;
    target.guardTimeFl = null;
    target.guardTimeTv = null;
    target.guardRateFl = null;
    target.guardRateTv = null;
    target.recordAudioIv = null;
    target.recordAudioFl = null;
    target.voiceIv = null;
    target.voiceFl = null;
    target.voiceBroadcastIv = null;
    target.voiceBroadcastFl = null;
    target.prerecordFl = null;
    target.prerecordTv = null;
    target.delayedRecordFl = null;
    target.delayedRecordTv = null;
    target.tvFormatTv = null;
    target.tvFormatFl = null;
    target.timezoneFl = null;
    target.timezoneTv = null;
    target.appVersionTv = null;

    // Second pass: each of the 29 remembered views loses its listener, which otherwise still holds
    // the activity through target.
    recordSizeLLBoundView.setOnClickListener(null);
    recordSizeLLBoundView = null;
    photoSizeLLBoundView.setOnClickListener(null);
    photoSizeLLBoundView = null;
    cyclicRecordLLBoundView.setOnClickListener(null);
    cyclicRecordLLBoundView = null;
    autoRecordIvBoundView.setOnClickListener(null);
    autoRecordIvBoundView = null;
    motionDetectIvBoundView.setOnClickListener(null);
    motionDetectIvBoundView = null;
    wdrIvBoundView.setOnClickListener(null);
    wdrIvBoundView = null;
    hdrIvBoundView.setOnClickListener(null);
    hdrIvBoundView = null;
    fatigueDrivingWarningIvBoundView.setOnClickListener(null);
    fatigueDrivingWarningIvBoundView = null;
    shotDownFlBoundView.setOnClickListener(null);
    shotDownFlBoundView = null;
    imageRotationFlBoundView.setOnClickListener(null);
    imageRotationFlBoundView = null;
    lowBatteryProtectionFlBoundView.setOnClickListener(null);
    lowBatteryProtectionFlBoundView = null;
    gSensorFLBoundView.setOnClickListener(null);
    gSensorFLBoundView = null;
    parkingMonitorFlBoundView.setOnClickListener(null);
    parkingMonitorFlBoundView = null;
    // timeDisplayIvBoundView is the icon, not the row timeDisplayFl, so only the icon has a
    // listener to remove.
    timeDisplayIvBoundView.setOnClickListener(null);
    timeDisplayIvBoundView = null;
    guardTimeFlBoundView.setOnClickListener(null);
    guardTimeFlBoundView = null;
    guardRateFlBoundView.setOnClickListener(null);
    guardRateFlBoundView = null;
    recordAudioIvBoundView.setOnClickListener(null);
    recordAudioIvBoundView = null;
    voiceIvBoundView.setOnClickListener(null);
    voiceIvBoundView = null;
    voiceBroadcastIvBoundView.setOnClickListener(null);
    voiceBroadcastIvBoundView = null;
    prerecordFlBoundView.setOnClickListener(null);
    prerecordFlBoundView = null;
    delayedRecordFlBoundView.setOnClickListener(null);
    delayedRecordFlBoundView = null;
    // The tv format and timezone rows are detached here; their TextViews were already nulled in
    // the first pass.
    tvFormatFlBoundView.setOnClickListener(null);
    tvFormatFlBoundView = null;
    timezoneFlBoundView.setOnClickListener(null);
    timezoneFlBoundView = null;
    // The six method-only views are detached last; they are reachable nowhere else, so skipping
    // them would leave their listeners set.
    flMapChooseBoundView.setOnClickListener(null);
    flMapChooseBoundView = null;
    flFormatDvrBoundView.setOnClickListener(null);
    flFormatDvrBoundView = null;
    flCardInfoBoundView.setOnClickListener(null);
    flCardInfoBoundView = null;
    flNetworkCacheBoundView.setOnClickListener(null);
    flNetworkCacheBoundView = null;
    // The SSID rows are the last views the constructor wired and the last ones detached.
    llSsidNameBoundView.setOnClickListener(null);
    llSsidNameBoundView = null;
    llSsidPasswordBoundView.setOnClickListener(null);
    llSsidPasswordBoundView = null;
  }
}

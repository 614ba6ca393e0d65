/*
 * Connects a DeviceFragment to its inflated view: it looks up each bound view by id and stores it
 * in the fragment's fields. Both clickable views get listeners that forward to the fragment's
 * onClick. unbind reverses this by nulling the fields and removing the listeners, and it may be
 * called once.
 */
package com.dalmevan.gwm.page.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmevan.gwm.R;

public class DeviceFragment_ViewBinding implements Unbinder {
    private DeviceFragment target;

    /**
     * These two views are kept so unbind can detach their click listeners after the fragment's
     * fields are cleared.
     */
    private View viewBtn;
    private View viewTryConnectBtn;

    @UiThread
    public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
        this.target = target;

        View view;
        target.tryConnectTv = Utils.findRequiredViewAsType(source, R.id.tv_try_connect, "field 'tryConnectTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_btn, "field 'btnTv' and method 'onClick'");
        target.btnTv = Utils.castView(view, R.id.tv_btn, "field 'btnTv'", TextView.class);
        viewBtn = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so both
        // buttons reach onClick at most once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_try_connect_btn, "field 'tryToConnectBtnTv' and method 'onClick'");
        target.tryToConnectBtnTv = Utils.castView(view, R.id.tv_try_connect_btn, "field 'tryToConnectBtnTv'", TextView.class);
        viewTryConnectBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.deviceConnectStateIv = Utils.findRequiredViewAsType(source, R.id.iv_device_connect_state, "field 'deviceConnectStateIv'", ImageView.class);
        target.deviceNameTv = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'deviceNameTv'", TextView.class);
        target.logoIv = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'logoIv'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DeviceFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tryConnectTv = null;
        target.btnTv = null;
        target.tryToConnectBtnTv = null;
        target.deviceConnectStateIv = null;
        target.deviceNameTv = null;
        target.logoIv = null;

        viewBtn.setOnClickListener(null);
        viewBtn = null;
        viewTryConnectBtn.setOnClickListener(null);
        viewTryConnectBtn = null;
    }
}

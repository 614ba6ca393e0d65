/*
 * Connects a MineFragment to its layout: one TextView is assigned to a field, and three rows that
 * are not stored on the fragment get click listeners that call its onClick. The views are kept
 * here so unbind can detach those listeners, and unbind can run only once.
 */
package com.dalmevan.gwm.page.fragment.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmevan.gwm.R;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;
    private View viewAbout;
    private View viewUserLicensePrivacy;
    private View viewChooseMap;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // The TextView is found and cast in one step and gets no listener, so unbind only nulls
        // the field.
        target.mapChooseTv = Utils.findRequiredViewAsType(source, R.id.tv_map_choose, "field 'mapChooseTv'", TextView.class);
        // Click-only views are held in this class, not on the fragment, because unbind still needs
        // them to remove the listener.
        view = Utils.findRequiredView(source, R.id.ll_about, "method 'onClick'");
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_license_privacy, "method 'onClick'");
        viewUserLicensePrivacy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_choose_map, "method 'onClick'");
        viewChooseMap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind throws because target was nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapChooseTv = null;

        // Detaching each listener stops these views from keeping the fragment reachable.
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewUserLicensePrivacy.setOnClickListener(null);
        viewUserLicensePrivacy = null;
        viewChooseMap.setOnClickListener(null);
        viewChooseMap = null;
    }
}

/*
 * Binds two required LinearLayouts of a FolderFragment to its fields and sends their clicks to its
 * onClick, then undoes that in unbind. The constructor looks up each view in the source view,
 * stores it on the fragment and keeps its own reference so unbind can remove the listener later.
 * unbind works once; a second call finds target null and throws.
 */
package com.dalmevan.gwm.page.fragment.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalmevan.gwm.R;

public class FolderFragment_ViewBinding implements Unbinder {
    private FolderFragment target;
    private View viewLocal;
    private View viewDevice;

    public FolderFragment_ViewBinding(final FolderFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if ll_local is absent from the layout; the description string
        // only names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.ll_local, "field 'localLl' and method 'onClick'");
        target.localLl = Utils.castView(view, R.id.ll_local, "field 'localLl'", LinearLayout.class);
        viewLocal = view;
        // Both views share the fragment's onClick, so that method must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_device, "field 'deviceLl' and method 'onClick'");
        target.deviceLl = Utils.castView(view, R.id.ll_device, "field 'deviceLl'", LinearLayout.class);
        viewDevice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FolderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared first so any repeated unbind fails at the check above.
        this.target = null;

        target.localLl = null;
        target.deviceLl = null;

        // Removing the listener drops the anonymous class's reference to the fragment from the
        // view.
        viewLocal.setOnClickListener(null);
        viewLocal = null;
        viewDevice.setOnClickListener(null);
        viewDevice = null;
    }
}

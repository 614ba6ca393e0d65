// Small replacement of the unserved widget library, written from the app's calls.
package com.corelink.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** A title-less dialog showing the given view, widthRatio x the screen width (0: wrap content). */
public class CustomDialog extends Dialog {
    private final View contentView;
    private final float widthRatio;

    public CustomDialog(Context context, View view, float widthRatio) {
        super(context);
        this.contentView = view;
        this.widthRatio = widthRatio;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = widthRatio > 0
                ? (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthRatio)
                : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /** The view this dialog shows. */
    public View getContentView() {
        return contentView;
    }
}

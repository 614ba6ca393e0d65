/*
 * Shows a two-button dialog whose title, content, button texts and listeners are stored by setters
 * and applied to the views only in onCreate. Because onCreate runs on first show, the setters must
 * be called before then; later calls change the fields but not the visible text. With clickable
 * spans the content goes through GWMConstants.putClickableSpan, and when built from an Activity
 * the window width is set to 80% of the screen width.
 */
package com.dalmevan.gwm.page.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.style.CharacterStyle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalmevan.gwm.R;
import com.dalmevan.gwm.util.GWMConstants;

import java.util.HashMap;

public class CustomDialog extends Dialog {

    private String title;
    private String content;
    /**
     * Starts empty so onCreate takes the plain-text path when no spans are set.
     */
    private HashMap<String, CharacterStyle> clickableSpans = new HashMap<>();
    private String btn;
    private String btn2;
    private View.OnClickListener btnClickListener;
    private View.OnClickListener btn2ClickListener;
    private TextView titleTv;
    private TextView contentTv;

    private Activity activity;


    private TextView btnTv;
    private TextView btn2Tv;

    public CustomDialog(Context context) {
        super(context, R.style.dialog);
        // The activity is kept only for a real Activity context; otherwise the width sizing in
        // onCreate is skipped.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        titleTv = findViewById(R.id.tv_title);
        contentTv = findViewById(R.id.tv_content);
        btnTv = findViewById(R.id.btn1);
        btn2Tv = findViewById(R.id.btn2);
        titleTv.setText(title);
        btnTv.setText(btn);
        // No dismiss is added here; closing the dialog is left to the listener that was passed in.
        btnTv.setOnClickListener(btnClickListener);
        btn2Tv.setText(btn2);
        btn2Tv.setOnClickListener(btn2ClickListener);
        if (clickableSpans.isEmpty()) {
            contentTv.setText(content);
        } else {
            GWMConstants.putClickableSpan(contentTv, content, clickableSpans);
        }
        if (activity != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // For example, a 1080-pixel-wide screen gives a dialog width of (int)(1080 * 0.8) =
            // 864 pixels.
            params.width = (int) (metrics.widthPixels * 0.8);
            getWindow().setAttributes(params);
        }
    }

    /**
     * Calls that pass a String bind to this overload, which only stores the value for onCreate and
     * does not use Dialog's own title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String text) {
        this.content = text;
    }

    public void setClickableSpans(HashMap<String, CharacterStyle> clickableSpans) {
        this.clickableSpans = clickableSpans;
    }

    public void setBtnClickListener(String btn, View.OnClickListener btnClickListener) {
        this.btn = btn;
        this.btnClickListener = btnClickListener;
    }

    /**
     * The text and listener passed here are btn2's.
     */
    public void setBtn2ClickListener(String btn2, View.OnClickListener btn2ClickListener) {
        this.btn2 = btn2;
        this.btn2ClickListener = btn2ClickListener;
    }

}

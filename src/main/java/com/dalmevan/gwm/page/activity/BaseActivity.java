/*
 * Base for every screen: onCreate sets the layout, binds views, registers with EventBus and the
 * activity list, and then calls init, initView and initData in that order. The toolbar title and
 * buttons are looked up in initView, so subclasses that override initView must call super first
 * before using the title or button setters. Every toolbar view is optional; each setter does
 * nothing when its view is absent from the layout.
 */
package com.dalmevan.gwm.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.dalmevan.gwm.R;
import com.novatek.tools.util.ActivityManager;
import com.novatek.tools.util.DeviceTools;
import com.novatek.tools.util.LogUtil;

import org.simple.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {
    private TextView titleTv;
    private TextView leftBtnTv;
    private TextView rightBtnTv;
    /**
     * Read in initView when the status bar style is set, so a subclass has to change it before
     * super.initView runs, for example in init.
     */
    protected boolean isDark= true;
    protected Bundle savedInstanceState;
    protected RelativeLayout toolbarRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // Binding must follow setContentView, because the annotated fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        // The matching unregister is in onDestroy, so each registration is released when the
        // activity is destroyed.
        EventBus.getDefault().register(this);
        ActivityManager.addActivity(this);
        // init runs before initView, so savedInstanceState is already stored when views are set
        // up.
        init(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityManager.deleteActivity(this);
    }

    protected void init(Bundle savedInstanceState){
        this.savedInstanceState = savedInstanceState;
    }

    protected void initData() {

    }

    protected void initView() {
        DeviceTools.setFullScreen(this);
        DeviceTools.setLightStatusBar(this,isDark);
        // The views have to be found before the listeners below are attached; a layout without a
        // toolbar leaves them null.
        findViews();
        if (leftBtnTv != null) {
            leftBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftBtnClick();
                }
            });
        }
        if (rightBtnTv != null) {
            rightBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightBtnClick();
                }
            });
        }
    }

    protected void onRightBtnClick() {

    }

    private void findViews() {
        titleTv = findViewById(R.id.tv_title);
        leftBtnTv = findViewById(R.id.tv_tool_bar_left_btn);
        rightBtnTv = findViewById(R.id.tv_tool_bar_right_btn);
        toolbarRl = findViewById(R.id.rl_tool_bar);
    }

    /**
     * Has no effect when the layout has no title view.
     */
    protected void setTitleStr(String titleStr) {
        if (titleTv != null) titleTv.setText(titleStr);
    }

    protected void setLeftBtnVisible(int visible) {
        if (leftBtnTv != null) leftBtnTv.setVisibility(visible);
    }

    protected void setRightBtnVisible(int visible) {
        if (rightBtnTv != null) rightBtnTv.setVisibility(visible);
    }

    protected void setRightBtnText(String text) {
        if (rightBtnTv != null) rightBtnTv.setText(text);
    }

    protected void setRightBtnTextColor(int color) {
        // The argument is a color resource id, which is resolved to a color value here.
        if (rightBtnTv != null) rightBtnTv.setTextColor(ContextCompat.getColor(getActivityForNotNull(), color));
    }


    /**
     * By default the left toolbar button closes the screen; subclasses can override this.
     */
    protected void onLeftBtnClick() {
        LogUtil.e("onLeftBtnClick");
        finish();
    }

    protected abstract int getContentViewId();

    /**
     * Starts the given activity class with an Intent that carries no extras.
     */
    protected void startActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    protected Activity getActivityForNotNull() {
        return this;
    }

}

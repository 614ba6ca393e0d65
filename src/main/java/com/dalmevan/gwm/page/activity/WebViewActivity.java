/*
 * Takes a title and a url from its intent, puts the title in the tool bar and loads the url into
 * the bound WebView, whose settings are left at their defaults.
 */
package com.dalmevan.gwm.page.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.dalmevan.gwm.R;

/**
 * Shows one page, e.g. the bundled user licence, under a tool bar with its title.
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.web_view)
    protected WebView webView;

    /**
     * The keys "title" and "url" must match the ones read in initView.
     */
    public static Intent initIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleStr(getIntent().getStringExtra("title"));
        setLeftBtnVisible(View.VISIBLE);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_view;
    }
}

/*
 * Builds the three-tab home screen from a ViewPager and TabLayout, and on a first start covers it
 * with a disclaimer dialog until the user agrees or leaves. The connectivity receiver is
 * registered in initData and unregistered in onDestroy, so both calls must keep using the same
 * field. Each onResume posts an event on the MAIN_ACTIVITY_RESUME tag, and a String event on
 * NET_WORK_WIFI_CONNECT makes the receiver's static network method run on the main thread.
 */
package com.dalmevan.gwm.page.activity;

import android.net.ConnectivityManager;
import android.content.IntentFilter;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dalmevan.gwm.BaseApplication;
import com.dalmevan.gwm.R;
import com.dalmevan.gwm.page.fragment.main.DeviceFragment;
import com.dalmevan.gwm.page.fragment.main.FolderFragment;
import com.dalmevan.gwm.page.fragment.main.MineFragment;
import com.dalmevan.gwm.page.widget.adapter.CustomFragmentPagerAdapter;
import com.dalmevan.gwm.page.widget.dialog.CustomDialog;
import com.dalmevan.gwm.util.GWMConstants;
import com.dalmevan.gwm.util.GWMEventBusTags;
import com.dalmevan.gwm.util.GWMSpKeys;
import com.google.android.material.tabs.TabLayout;
import com.novatek.tools.receiver.NetWorkChangeBroadcastReceiver;
import com.novatek.tools.util.sp.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Launcher: the Device, Folder and Mine tabs. On first start the disclaimer must be agreed to
 * before the map and short-video SDKs start; the network receiver is registered while it lives.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.vp_main)
    protected ViewPager mainViewPager;
    @BindView(R.id.tabs)
    protected TabLayout tabLayout;

    private NetWorkChangeBroadcastReceiver netWorkChangeBroadcastReceiver;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        // The fragment list and the title list are matched by index (0 Device, 1 Folder, 2 Mine),
        // so a new tab needs an entry in both at the same position.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new DeviceFragment());
        fragmentList.add(new FolderFragment());
        fragmentList.add(new MineFragment());
        ArrayList<String> fragmentTitleList = new ArrayList<>();
        fragmentTitleList.add(getString(R.string.device));
        fragmentTitleList.add(getString(R.string.folder));
        fragmentTitleList.add(getString(R.string.mine));
        mainViewPager.setAdapter(new CustomFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, fragmentTitleList));
        // With three pages a limit of 3 keeps every fragment attached, so switching tabs never
        // recreates Device, Folder or Mine.
        mainViewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(mainViewPager);
        // The flag defaults to false, so a fresh install or cleared preferences show the dialog;
        // once agreeing stores true, it is skipped on later starts.
        if (!SpUtil.getBoolean(GWMSpKeys.HAS_CHECK_DISCLAIMER, false)) {
            showDisclaimerDialog();
        }
    }

    @Override
    protected void initData() {
        netWorkChangeBroadcastReceiver = new NetWorkChangeBroadcastReceiver();
        // CONNECTIVITY_ACTION is delivered on network changes for as long as this registration
        // lasts; onDestroy unregisters the same instance.
        registerReceiver(netWorkChangeBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Agreeing stores the flag and starts the SDKs that BaseApplication holds back until then;
     * disagreeing closes the app.
     */
    private void showDisclaimerDialog() {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(getString(R.string.disclaimer));
        dialog.setContent(getString(R.string.disclaimer_content));
        // Maps the agree_title text to a span whose tap opens the user licence through
        // GWMConstants.toUserLicense.
        HashMap<String, CharacterStyle> clickableSpans = new HashMap<>();
        clickableSpans.put(getString(R.string.agree_title), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                GWMConstants.toUserLicense(MainActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The base call applies the link colour and underline; the next line then turns
                // off only the underline.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        });
        dialog.setClickableSpans(clickableSpans);
        dialog.setBtnClickListener(getString(R.string.disagree), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagreeing stores no flag, so the dialog comes back the next time this activity
                // starts.
                dialog.dismiss();
                finish();
            }
        });
        dialog.setBtn2ClickListener(getString(R.string.agree), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before initSDK, so the dialog stays skipped on later starts
                // even if SDK start-up fails here.
                SpUtil.putBoolean(GWMSpKeys.HAS_CHECK_DISCLAIMER, true);
                BaseApplication.initSDK(getApplication());
                dialog.dismiss();
            }
        });
        // With both cancel paths off, the back key and outside taps leave the dialog up; only the
        // two buttons close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, including a return from another activity; the payload is empty and
        // only the tag carries meaning.
        EventBus.getDefault().post("", GWMEventBusTags.MAIN_ACTIVITY_RESUME);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(netWorkChangeBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * The Device tab's "try to connect" link.
     */
    @Subscriber(tag = "NET_WORK_WIFI_CONNECT", mode = ThreadMode.MAIN)
    private void onTryToConnect(String msg) {
        // Runs only for events posted with this exact tag and a String payload; the payload itself
        // is ignored.
        NetWorkChangeBroadcastReceiver.network(this);
    }
}

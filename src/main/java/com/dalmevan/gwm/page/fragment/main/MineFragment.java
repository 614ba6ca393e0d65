/*
 * Shows the 'mine' page, a titled layout whose three rows open the about screen, the map choice
 * screen or the user license. Clicks arrive at onClick through the generated binding and are
 * dispatched on the view id. Two event-bus subscribers keep isWifiConnect in step with the device
 * connection: a connect-change event copies its flag, and a disconnect event clears it.
 */
package com.dalmevan.gwm.page.fragment.main;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalmevan.gwm.R;
import com.dalmevan.gwm.page.activity.AboutActivity;
import com.dalmevan.gwm.page.activity.ChooseMapActivity;
import com.dalmevan.gwm.page.fragment.BaseFragment;
import com.dalmevan.gwm.util.GWMConstants;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {


    public static final String TAG = "MineFragment";

    /**
     * Set by DEVICE_CONNECT_CHANGE with the event's value and forced to false by
     * DEVICE_DISCONNECT.
     */
    private boolean isWifiConnect = false;
    private boolean isRecording = false;

    private boolean isHidden = true;
    private boolean hasToWait = false;

    @BindView(R.id.tv_map_choose)
    protected TextView mapChooseTv;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitleStr(getString(R.string.mine));
    }


    /**
     * These ids must match the three views the binding wires to this method; an id not listed in
     * the switch does nothing.
     */
    @OnClick({R.id.ll_about, R.id.ll_user_license_privacy,R.id.ll_choose_map})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_about:
                startActivity(AboutActivity.class);
                break;
            case R.id.ll_choose_map:
                startActivity(ChooseMapActivity.class);
                break;
            case R.id.ll_user_license_privacy:
                GWMConstants.toUserLicense(getActivityForNotNull());
                break;
        }
    }

    @Subscriber(tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean isWifiConnect) {
        this.isWifiConnect = isWifiConnect;
    }

    /**
     * The payload flag is not read; every disconnect event clears the Wi-Fi state.
     */
    @Subscriber(tag = "DEVICE_DISCONNECT", mode = ThreadMode.MAIN)
    private void onDeviceDisconnect(boolean isAutoConnectStartPage) {
        this.isWifiConnect = false;
    }


}

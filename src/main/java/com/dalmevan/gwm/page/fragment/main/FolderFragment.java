/*
 * Offers two entry points to FileListActivity, one for files on the phone and one for files on the
 * device, each marked by its source string. The device entry reads three values: isWifiConnect and
 * hasToWait, set from bus events such as DeviceFragment's HAS_TO_WAIT_DEVICE posts, and the shared
 * NVTKitModel.isRecAble, which DeviceFragment's card check sets. A passing device tap then chains
 * the legality check and the copy-permission check before opening the list.
 */
package com.dalmevan.gwm.page.fragment.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.corelink.widget.utils.DialogUtil;
import com.dalmevan.gwm.R;
import com.dalmevan.gwm.page.activity.file.FileListActivity;
import com.dalmevan.gwm.page.fragment.BaseFragment;
import com.dalmevan.gwm.util.AssistUtils;
import com.dalmevan.gwm.util.OnSendAssistCallback;
import com.novatek.tools.util.ToastUtil;
import com.ntk.nvtkit.NVTKitModel;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Folder tab. Device files open only when connected, the card is usable and the device isn't busy.
 * The subscribers only store booleans.
 */
public class FolderFragment extends BaseFragment {

    public static final String TAG = "FolderFragment";
    @BindView(R.id.ll_local)
    protected LinearLayout localLl;
    @BindView(R.id.ll_device)
    protected LinearLayout deviceLl;
    /**
     * Unlike DeviceFragment, every connect event is stored as it comes, with no check of the
     * previous value.
     */
    private boolean isWifiConnect = false;
    private boolean hasToWait = false;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_folder;
    }

    @Override
    protected void initView(View mainView) {
        super.initView(mainView);
        setTitleStr(getString(R.string.folder));
    }

    @OnClick({R.id.ll_local, R.id.ll_device})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_local:
                // Disabled until onResume so that a quick second tap can't open the list twice.
                localLl.setEnabled(false);
                startActivity(FileListActivity.initIntent(getActivityForNotNull(), "FILE_FROM_LOCAL", false));
                break;
            case R.id.ll_device:
                // The checks run in a fixed order: connection, then card, then busy. A
                // disconnected device with a bad card shows only the not-connected toast.
                if (!isWifiConnect) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.device_not_connect));
                } else if (!NVTKitModel.isRecAble) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.sd_card_error));
                } else if (hasToWait) {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.wait_device_free));
                } else {
                    deviceLl.setEnabled(false);
                    DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
                    // The loading dialog stays up across both asynchronous checks. canCopyFile is
                    // passed to FileListActivity as its third argument.
                    AssistUtils.judgeLegalDevice(new OnSendAssistCallback<Boolean>() {
                        @Override
                        public void onCallback(Boolean isLegal) {
                            if (isLegal) {
                                AssistUtils.judgeCanCopyFile(new OnSendAssistCallback<Boolean>() {
                                    @Override
                                    public void onCallback(Boolean canCopyFile) {
                                        DialogUtil.dismissLoadingDialog();
                                        startActivity(FileListActivity.initIntent(getActivityForNotNull(), "FILE_FROM_DEVICE", canCopyFile));
                                    }
                                });
                            } else {
                                DialogUtil.dismissLoadingDialog();
                                DialogUtil.showWeuiSingleBtnDialog(getActivityForNotNull(), getString(R.string.illegal_device_hint), getString(R.string.sure), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DialogUtil.dismissDialog();
                                    }
                                });
                                // Only the illegal path re-enables the entry here. After a
                                // successful open it stays disabled until onResume.
                                deviceLl.setEnabled(true);
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables both entries that onClick disabled before starting an activity or a check.
        localLl.setEnabled(true);
        deviceLl.setEnabled(true);
    }

    @Subscriber(tag = "HAS_TO_WAIT_DEVICE")
    private void hasToWait(boolean hasToWait) {
        this.hasToWait = hasToWait;
    }

    @Subscriber(tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean isConnect) {
        this.isWifiConnect = isConnect;
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "DEVICE_DISCONNECT")
    private void onDeviceDisconnect(boolean isAutoConnectStartPage) {
        isWifiConnect = false;
    }
}

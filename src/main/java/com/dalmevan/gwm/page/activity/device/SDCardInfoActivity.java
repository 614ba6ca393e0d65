/*
 * Shows an SD card's status and the space figure from qryDiskSpace, and lets the user format the
 * card, with every NVTKitModel call run on a background thread. initData starts a thread that
 * reads the status code, maps it to a label, then reads the disk space, posting each result to its
 * TextView with runOnUiThread. Tapping the format row opens a confirmation dialog only while
 * NVTKitModel.isRecAble allows it; after confirmation the card is formatted on another thread and
 * the space label is refreshed. A DEVICE_CONNECT_CHANGE event that reports a disconnect closes the
 * screen.
 */
package com.dalmevan.gwm.page.activity.device;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.corelink.widget.utils.DialogUtil;
import com.dalmevan.gwm.R;
import com.dalmevan.gwm.page.activity.BaseActivity;
import com.novatek.tools.util.ToastUtil;
import com.ntk.nvtkit.NVTKitModel;

import java.text.DecimalFormat;

import org.simple.eventbus.Subscriber;

public class SDCardInfoActivity extends BaseActivity {
    @BindView(R.id.tv_sd_card_state)
    protected TextView sdCardStateTv;//SD卡状态

    @BindView(R.id.tv_sd_card_space)
    protected TextView sdCardSpaceTv;//SD卡剩余空间


    /**
     * Written on the worker thread in getSDCardStatus and read by the Runnable it posts to the UI
     * thread.
     */
    private String sdCardStatusValue = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sd_card_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleStr(getString(R.string.sd_card_info));
        setLeftBtnVisible(View.VISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
        // Keeps both device queries off the UI thread; every view update they make is posted back
        // with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //查询SD卡状态
                getSDCardStatus();
            }
        }).start();
    }

    @OnClick({R.id.fl_card_format})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_card_format://格式化
                // When isRecAble is false, only a failure toast is shown and no dialog opens.
                if (NVTKitModel.isRecAble) {
                    DialogUtil.showWeuiDoubleBtnDialog(getActivityForNotNull(), getString(R.string.please_check), getString(R.string.check_format_sd_card), getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.dismissDialog();
                        }
                    }, getString(R.string.sure), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // cardFormat shows its own loading dialog and returns at once, while
                            // its work runs on a new thread.
                            cardFormat();
                            DialogUtil.dismissDialog();
                        }
                    });
                } else {
                    ToastUtil.show(getActivityForNotNull(), getString(R.string.format_sd_card_fail));
                }
                break;
        }
    }

    /**
     * 查询SD卡状态与空间
     */
    private void getSDCardStatus() {
        String sRet = NVTKitModel.qryCardStatus();
        // String.valueOf turns a null reply into "null", which matches no case, so it reaches
        // default instead of throwing as a switch on a null String would.
        switch (String.valueOf(sRet)) {
            case "0":
                sdCardStatusValue = getString(R.string.removed);
                break;
            case "1":
                sdCardStatusValue = getString(R.string.inserted);
                break;
            case "2":
                sdCardStatusValue = getString(R.string.locked);
                break;
            case "3024":
                sdCardStatusValue = getString(R.string.disk_error);
                break;
            case "3025":
                sdCardStatusValue = getString(R.string.unknown_format);
                break;
            case "3026":
                sdCardStatusValue = getString(R.string.unformatted);
                break;
            case "3027":
                sdCardStatusValue = getString(R.string.not_init);
                break;
            case "3028":
                sdCardStatusValue = getString(R.string.init_ok);
                break;
            case "3029":
                sdCardStatusValue = getString(R.string.num_full);
                break;
            // Any other code, or no reply, keeps the previous text.
            default:
        }

        // Posted to the UI thread because this method runs on a worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdCardStateTv.setText(sdCardStatusValue);
            }
        });

        // The space query follows the status query on the same thread, so the status label is
        // queued before the space label.
        String card_info = NVTKitModel.qryDiskSpace();
        parseCardSpace(card_info);
    }

    /**
     * 格式化卡
     */
    private void cardFormat() {
        // Shown on the UI thread before the worker starts; the worker dismisses it after the new
        // space label has been queued.
        DialogUtil.showLoadingDialog(getActivityForNotNull(), "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                NVTKitModel.devFormatStorage("1");
                // Space is queried again after formatting, so the label shows the card's state
                // after the format.
                String card_info = NVTKitModel.qryDiskSpace();
                parseCardSpace(card_info);
                DialogUtil.dismissLoadingDialog();
                NVTKitModel.autoTestDone();
            }
        }).start();
    }

    /**
     * 转换存储卡空间
     *
     * @param card_info 可用空间
     */
    private void parseCardSpace(String card_info) {
        // The reply is parsed as a byte count; a non-numeric or null string keeps the previous
        // text. Each unit is used once the value reaches 1 of it. "#.##" keeps up to two decimals
        // and drops trailing zeros: 1610612736 gives "1.5 GB", 524288000 gives "500 MB", and 512
        // gives "0.5 KB".
        double icard_info;
        try {
            icard_info = Double.parseDouble(card_info);
        } catch (NullPointerException | NumberFormatException e) {
            return;
        }
        Double kb = icard_info / 1024;
        Double mb = kb / 1024;
        Double gb = mb / 1024;

        // Assigned exactly once on each branch, which keeps it effectively final so the Runnable
        // below can capture it.
        String final_value;
        if (gb < 1f) {
            if (mb < 1f) {
                DecimalFormat df = new DecimalFormat("#.##");
                final_value = df.format(kb) + " KB";
            } else {
                DecimalFormat df = new DecimalFormat("#.##");
                final_value = df.format(mb) + " MB";
            }
        } else {
            DecimalFormat df = new DecimalFormat("#.##");
            final_value = df.format(gb) + " GB";
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdCardSpaceTv.setText(final_value);
            }
        });
    }

    @Subscriber(tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean isConnect) {
        // Only a disconnect acts; a true value leaves the screen open.
        if (!isConnect) {
            SDCardInfoActivity.this.finish();
        }
    }

}

/*
 * Shows the choices for one device setting as a list, marks the current choice, and on a tap sends
 * the chosen value to the device on a background thread. initIntent packs the menu key, title,
 * display labels, device values and current value as extras; initData reads them back and getData
 * turns the labels into rows. initRv must create the adapter before getData runs, since getData
 * calls it. Row positions index both lists, so labels and values must line up one to one. On
 * success the command code and value go back to the caller as the activity result. Several
 * event-bus tags close the screen.
 */
package com.dalmevan.gwm.page.activity.device;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.corelink.widget.utils.DialogUtil;
import com.github.library.listener.OnRecyclerItemClickListener;
import com.dalmevan.gwm.R;
import com.dalmevan.gwm.bean.SettingItem;
import com.dalmevan.gwm.page.activity.BaseActivity;
import com.dalmevan.gwm.page.widget.adapter.SettingDetailAdapter;
import com.novatek.tools.util.ItemDecorationUtil;
import com.novatek.tools.util.ToastUtil;
import com.ntk.nvtkit.NVTKitModel;
import com.ntk.util.ProfileArrayList;
import com.ntk.util.ProfileItem;
import com.ntk.util.Util;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SettingDetailActivity extends BaseActivity {
    public static final String RESULT_KEY = "key";
    public static final String RESULT_VAL = "val";
    /**
     * infoItem holds the labels and indexItem the device values, matched by position.
     */
    public static Intent initIntent(Context ctx, String menuKey, String title, ProfileArrayList<String> infoItem, ProfileArrayList<String> indexItem, String selectValue){
        Intent intent = new Intent(ctx, SettingDetailActivity.class);
        intent.putExtra("menuKey", menuKey);
        intent.putExtra("title", title);
        intent.putExtra("infoItem",infoItem);
        intent.putExtra("indexItem",indexItem);
        intent.putExtra("selectValue",selectValue);
        return intent;
    }
    @BindView(R.id.rv_detail)
    protected RecyclerView detailRv;
    private String menuKey;
    private String title;
    private ProfileArrayList<String> infoItem;
    private ProfileArrayList<String> indexItem;
    private String selectValue;

    private ArrayList<SettingItem> settingItemList = new ArrayList<>();
    private SettingDetailAdapter settingDetailAdapter;

    /**
     * Stays -1 when no row equals selectValue, so a tap on any row sends a value.
     */
    private int selectPosition = -1;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setLeftBtnVisible(View.VISIBLE);
        initRv();
    }

    @Override
    protected void initData() {
        super.initData();
        menuKey = getIntent().getStringExtra("menuKey");
        title = getIntent().getStringExtra("title");
        selectValue = getIntent().getStringExtra("selectValue");
        // Both list extras must be present, because addAll on a null list throws. The copies give
        // this screen its own lists.
        ArrayList list = (ArrayList) getIntent().getSerializableExtra("infoItem");
        infoItem = new ProfileArrayList<>();
        infoItem.addAll(list);
        ArrayList indexItemList = (ArrayList)getIntent().getSerializableExtra("indexItem");
        indexItem = new ProfileArrayList<>();
        indexItem.addAll(indexItemList);
        setTitleStr(title);
        getData();
    }

    private void getData(){
        // Row i is built from the i-th translated label, and a tap on row i later sends
        // indexItem.get(i), so the translated list must keep infoItem's order and length.
        ProfileArrayList<String> list = ProfileItem.translateValue(getActivityForNotNull(), infoItem, menuKey);
        for (int i = 0; i < list.size();i++){
            String value = list.get(i);
            // selectValue is compared with the translated label, not the device value. A null
            // selectValue matches no row.
            settingItemList.add(new SettingItem(value, value.equals(selectValue)));
            // If no row equals selectValue, selectPosition stays -1, so any row can be sent. If
            // several rows match, the last one wins.
            if(value.equals(selectValue)){
                selectPosition = i;
            }
        }
        settingDetailAdapter.notifyDataSetChanged();
    }

    private void initRv() {
        detailRv.setLayoutManager(new LinearLayoutManager(getActivityForNotNull()));
        detailRv.addItemDecoration(ItemDecorationUtil.getHorDivider(getActivityForNotNull(), ContextCompat.getColor(getActivityForNotNull(), R.color.black_151515), 1));
        settingDetailAdapter = new SettingDetailAdapter(getActivityForNotNull(), settingItemList);
        settingDetailAdapter.openLoadAnimation(false);
        settingDetailAdapter.setOnRecyclerItemClickListener(new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on the row already selected sends nothing, so the device does not get the
                // same value again.
                if(position != selectPosition){
                    setMenuValue(position);
                }
            }
        });
        detailRv.setAdapter(settingDetailAdapter);
    }

    private void setMenuValue(int position) {
        // The loading dialog opens on the main thread before the call. The device call then runs
        // on a new thread, off the main thread.
        DialogUtil.showLoadingDialog(getActivityForNotNull(),"");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null when menuKey matches no case. The user then sees the failure toast
                // and the screen stays open.
                String result = null;
                String key = "";
                // Send the chosen value to the device; key is the command code returned to the caller
                switch (menuKey) {
                    case "GUARD_TIME":
                        result = Util.setMenuValueAsync("3040", indexItem.get(position));
                        key = "3040";
                        break;
                    case "GUARD_RATE":
                        result = Util.setMenuValueAsync("3041", indexItem.get(position));
                        key = "3041";
                        break;
                    case "DELAY_RECORD":
                        result = Util.setMenuValueAsync("8034", indexItem.get(position));
                        key = "8034";
                        break;
                    case "PARKING_MONITOR":
                        result = Util.setMenuValueAsync("3038", indexItem.get(position));
                        key = "3038";
                        break;
                    case "LOW_BATTERY_PROTECTION":
                        result = Util.setMenuValueAsync("8037", indexItem.get(position));
                        key = "8037";
                        break;
                    case "TIME_ZONE":
                        result = Util.setMenuValueAsync("8041", indexItem.get(position));
                        key = "8041";
                        break;
                    case "IMAGE_ROTATION":
                        result = Util.setMenuValueAsync("2023", indexItem.get(position));
                        key = "2023";
                        break;
                    case "PRERECORD":
                        result = Util.setMenuValueAsync("8035", indexItem.get(position));
                        key = "8035";
                        break;
                    // These keys use the NVTKitModel setters instead of Util.setMenuValueAsync,
                    // but a fixed command code is still sent back in key.
                    case "PHOTO_SIZE":
                        result = NVTKitModel.setPhotoSize(indexItem.get(position));
                        key = "1002";
                        break;
                    case "RECORD_SIZE":
                        result = NVTKitModel.setMovieRecordSize(indexItem.get(position));
                        key = "2002";
                        break;
                    case "CYCLIC_RECORD":
                        result = NVTKitModel.setMovieCyclicRec(indexItem.get(position));
                        key = "2003";
                        break;
                    case "G_SENSOR":
                        result = NVTKitModel.setMovieGSensorSens(indexItem.get(position));
                        key = "2011";
                        break;
                    case "POWER_OFF":
                        result = NVTKitModel.setPowerOffTime(indexItem.get(position));
                        key = "3007";
                        break;
                    case "TV_FORMAT":
                        result = NVTKitModel.setTVFormat(indexItem.get(position));
                        key = "3009";
                        break;
                }
                // Any non-null reply counts as success, and its content is not checked.
                boolean isSuccess = result !=null ;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(getActivityForNotNull(), getString(isSuccess ? R.string.success:R.string.fail));
                    }
                });
                DialogUtil.dismissLoadingDialog();
                // On success the raw device value, not the label, goes back under RESULT_VAL, and
                // the screen closes. On failure it stays open so the user can choose again.
                if(result != null){
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_KEY,key);
                    intent.putExtra(RESULT_VAL,indexItem.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }).start();
    }
    /**
     * Runs on the main thread. The screen closes on a disconnect unless the flag is true.
     */
    @Subscriber(mode = ThreadMode.MAIN,tag = "DEVICE_DISCONNECT")
    private void onDeviceDisconnect(boolean isAutoConnectStartPage){
        if(!isAutoConnectStartPage){
            finish();
        }
    }

    /**
     * No thread mode is given here. The screen closes whenever the connection is reported lost.
     */
    @Subscriber(tag = "DEVICE_CONNECT_CHANGE")
    private void onDeviceConnectChange(boolean isConnect){
        if(!isConnect){
            finish();
        }
    }
    /**
     * The payload is ignored, and any post with this tag closes the screen.
     */
    @Subscriber(tag = "CLOSE_SETTING_DETAIL")
    private void onCloseSettingDetail(String payload){
        finish();
    }
}

/*
 * Map choice screen: the map_choice preference holds either "baiduMap" or "googleMap", and each
 * row's check mark is shown only for the stored value. Tapping a row saves its value and redraws
 * the marks.
 */
package com.dalmevan.gwm.page.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalmevan.gwm.R;
import com.novatek.tools.util.sp.SpUtil;

public class ChooseMapActivity extends BaseActivity {


    @BindView(R.id.iv_baidu_map)
    protected ImageView baiduMapIv;
    @BindView(R.id.iv_google_map)
    protected ImageView googleMapIv;

    @Override
    protected void initView() {
        super.initView();
        setTitleStr(getString(R.string.map_choose));
        setLeftBtnVisible(View.VISIBLE);
        showMapChoice();
    }


    private void showMapChoice() {
        // When nothing is saved yet, the Baidu map is shown as chosen.
        String mapChoice = SpUtil.getString("map_choice", "baiduMap");
        // INVISIBLE, and not GONE, keeps the space of the hidden mark in the layout.
        baiduMapIv.setVisibility("baiduMap".equals(mapChoice) ? View.VISIBLE : View.INVISIBLE);
        googleMapIv.setVisibility("googleMap".equals(mapChoice) ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({R.id.ll_baidu_map, R.id.ll_google_map})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_baidu_map:
                // Reads with an empty default, so on a first tap of the Baidu row the value is
                // written out even though the screen already showed it as chosen.
                String choice = SpUtil.getString("map_choice", "");
                // Tapping the row that is already chosen skips the write and the redraw.
                if ("baiduMap".equals(choice)) return;
                SpUtil.putString("map_choice", "baiduMap");
                showMapChoice();
                break;
            case R.id.ll_google_map:
                String mapChoice = SpUtil.getString("map_choice", "");
                if ("googleMap".equals(mapChoice)) return;
                SpUtil.putString("map_choice", "googleMap");
                showMapChoice();
                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_map;
    }
}

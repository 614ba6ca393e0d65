/*
 * About screen that shows a logo, a version line and a website line; the logo name and the website
 * address can both come from app meta-data, with fallbacks when they are absent.
 */
package com.dalmevan.gwm.page.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dalmevan.gwm.R;
import com.novatek.tools.util.DeviceTools;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.iv_logo)
    protected ImageView logoIv;
    @BindView(R.id.tv_version)
    protected TextView versionTv;
    @BindView(R.id.tv_official_website)
    protected TextView officialWebsiteTv;

    /**
     * Default website, replaced in initView when the official_website_address meta-data is
     * non-empty.
     */
    private String officialWebsiteAddress = "www.baidu.com";

    @Override
    protected void initView() {
        super.initView();
        setTitleStr(getString(R.string.about));
        setLeftBtnVisible(View.VISIBLE);

        // With no icon_rounded_name meta-data, the fixed camera icon is shown; otherwise the name
        // is resolved to a mipmap at run time.
        String iconRoundedName = DeviceTools.getAppMetaData(getActivityForNotNull(), "icon_rounded_name");
        if (TextUtils.isEmpty(iconRoundedName)) {
            logoIv.setImageResource(R.mipmap.icon_camera);
        } else {
            // getIdentifier looks up the id by resource name in this package and returns 0 when no
            // mipmap has that name.
            int iconRoundedIdInt = getResources().getIdentifier(iconRoundedName, "mipmap", getPackageName());
            logoIv.setImageResource(iconRoundedIdInt);
        }

        // The result is the localized label, then " : ", then the version name, for example
        // "Version : 1.0.3".
        String version = getString(R.string.version) + " : " + DeviceTools.getVerName(getActivityForNotNull());
        versionTv.setText(version);

        String address = DeviceTools.getAppMetaData(getApplicationContext(), "official_website_address");
        if (!TextUtils.isEmpty(address)) officialWebsiteAddress = address;
        String website = getString(R.string.official_website) + " : " + officialWebsiteAddress;
        officialWebsiteTv.setText(website);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about;
    }
}

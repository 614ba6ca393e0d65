/*
 * Checks the Mine tab's rows by the intents they start. Each row is clicked on the MineFragment
 * taken from MainActivity's fragments, the next started intent is read from the shadow activity,
 * and that intent is built into its activity to check what it shows. The disclaimer flag is set
 * first so that no dialog stands in front of the tab. The tests change Locale.setDefault, so the
 * locale captured at construction is put back after each test.
 */
package com.dalmevan.gwm.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalmevan.gwm.R;
import com.dalmevan.gwm.page.fragment.main.MineFragment;
import com.dalmevan.gwm.util.GWMConstants;
import com.dalmevan.gwm.util.GWMSpKeys;
import com.novatek.tools.util.sp.SpUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

/** The Mine tab's About, user licence and map choice. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Captured when the test instance is created, before any test body changes it; JUnit creates
     * one instance per test method.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void mineRowsOpenAboutLicenceAndMapChoice() {
        SpUtil.putBoolean(GWMSpKeys.HAS_CHECK_DISCLAIMER, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Index 2 relies on the fragment manager listing the pager's fragments in tab order, with
        // the Mine tab third.
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().getFragments().get(2);

        mine.getView().findViewById(R.id.ll_about).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Version : 1.0.3", aboutActivity.versionTv.getText().toString());
        assertTrue(aboutActivity.officialWebsiteTv.getText().toString().endsWith(" : www.baidu.com"));

        // Set before the click because the licence page is chosen from the default locale at click
        // time; English picks the _en page.
        Locale.setDefault(Locale.ENGLISH);
        mine.getView().findViewById(R.id.ll_user_license_privacy).performClick();
        Intent licence = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), licence.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, licence).setup().get();
        // The WebView loads the URL passed in the intent, and the shadow records it as the last
        // loaded URL.
        assertEquals("file:///android_asset/user_license_privacy_en.html", shadowOf(web.webView).getLastLoadedUrl());

        mine.getView().findViewById(R.id.ll_choose_map).performClick();
        Intent chooseMap = shadowOf(main).getNextStartedActivity();
        ChooseMapActivity choose = Robolectric.buildActivity(ChooseMapActivity.class, chooseMap).setup().get();
        assertEquals(View.VISIBLE, choose.baiduMapIv.getVisibility());
        // Choosing Google stores MAP_CHOICE_GOOGLE and moves the tick from the Baidu icon to the
        // Google one without reopening the page.
        choose.findViewById(R.id.ll_google_map).performClick();
        assertEquals(GWMConstants.MAP_CHOICE_GOOGLE, SpUtil.getString(GWMSpKeys.MAP_CHOICE, ""));
        assertEquals(View.INVISIBLE, choose.baiduMapIv.getVisibility());
        assertEquals(View.VISIBLE, choose.googleMapIv.getVisibility());
        // ButterKnife takes clicks again only once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        controller.destroy(); // its fragments leave the event bus
    }

    @Test
    public void licencePageFollowsTheLocaleLanguage() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Each pair is a locale language and the file suffix expected for it. zh maps to ch, and
        // fr, which has no page of its own, falls back to en.
        String[][] cases = {{"zh", "ch"}, {"th", "th"}, {"en", "en"}, {"fr", "en"}};
        for (String[] c : cases) {
            Locale.setDefault(new Locale(c[0]));
            // Called directly instead of through a row click, so one activity serves all four
            // cases. Each call starts one intent, and getNextStartedActivity consumes it.
            GWMConstants.toUserLicense(activity);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals("file:///android_asset/user_license_privacy_" + c[1] + ".html", intent.getStringExtra("url"));
        }
    }
}

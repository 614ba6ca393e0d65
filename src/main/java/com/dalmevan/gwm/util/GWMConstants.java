/*
 * Holds shared string constants and small UI helpers. toUserLicense opens a bundled license page
 * in WebViewActivity, chosen by the device language. putClickableSpan styles substrings and
 * enables taps on them, and matcherText tests a whole string against a regex such as
 * PASSWORD_REGEX. showWeuiEditTextDialog builds an edit dialog and stores it in
 * DialogUtil.mDialog, replacing the dialog held there before. The COPY_FILE values are the status
 * strings that AssistUtils.copyFile compares case-insensitively.
 */
package com.dalmevan.gwm.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.corelink.widget.dialog.CustomDialog;
import com.corelink.widget.utils.DensityUtil;
import com.corelink.widget.utils.DialogUtil;
import com.flyco.dialog.utils.CornerUtils;
import com.dalmevan.gwm.R;
import com.dalmevan.gwm.page.activity.WebViewActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常量类
 *
 */
public class GWMConstants {
    public static final String TRY_CONNECT_DEVICE = "TRY_CONNECT_DEVICE";

    /**
     * 文件拷贝状态
     */
    public static final String COPY_FILE_FAIL = "0";
    /**
     * While the device returns this value, AssistUtils.copyFile keeps polling. "2" ends the
     * polling with true, and any other value ends it with false.
     */
    public static final String COPY_FILE_ING = "1";
    public static final String COPY_FILE_SUCCESS = "2";
    public static final String COPY_FILE_SPLIT = "&";

    /**
     * ssid密码验证正则
     */
    public static final String PASSWORD_REGEX = "^[0-9a-zA-Z]{8}$";
    /**
     * ssid名称验证正则
     */
    public static final String SSID_NAME_REGEX = "^[0-9a-zA-Z]{1,8}$";
    /**
     * ssid扩展名称固定内容
     */
    public static final String SSID_NAME_FIXED_CONTENT = "";

    public static final String MAP_CHOICE_BAIDU = "baiduMap";
    public static final String MAP_CHOICE_GOOGLE = "googleMap";

    /**
     * Picks the page by Locale.getLanguage(). "zh" and "th" get their own pages; every other
     * language, English included, gets the English page.
     */
    public static void toUserLicense(Context context) {
        Locale local = Locale.getDefault();
        String language = local.getLanguage();

        if (language.equals("zh")) {
            context.startActivity(WebViewActivity.initIntent(context, context.getString(R.string.agree_title), "file:///android_asset/user_license_privacy_ch.html"));
        } else if (language.equals("th")) {
            context.startActivity(WebViewActivity.initIntent(context, context.getString(R.string.agree_title), "file:///android_asset/user_license_privacy_th.html"));
        } else if (language.toLowerCase().contains("en")) {
            context.startActivity(WebViewActivity.initIntent(context, context.getString(R.string.agree_title), "file:///android_asset/user_license_privacy_en.html"));
        } else {
            context.startActivity(WebViewActivity.initIntent(context, context.getString(R.string.agree_title),"file:///android_asset/user_license_privacy_en.html"));
        }
    }

    /**
     * Styles only the first occurrence of each key in contents, so each key must occur there. A
     * missing key gives indexOf -1, which makes an invalid span range.
     */
    public static void putClickableSpan(TextView textView, String contents, HashMap<String/*加点击效果的部分*/, CharacterStyle/*点击效果*/> charAndStyleMap) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(contents);
        for (Map.Entry<String/*加点击效果的部分*/, CharacterStyle/*点击效果*/> charAndStyle : charAndStyleMap.entrySet()) {
            int indexOf = contents.indexOf(charAndStyle.getKey());
            spannableString.setSpan(charAndStyle.getValue(), indexOf, indexOf + charAndStyle.getKey().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod routes touches to ClickableSpan styles. Without it the styling shows,
        // but taps are ignored.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString);
    }

    /**
     * Compiles regex on every call and requires the whole text to match. With PASSWORD_REGEX,
     * "abc12345" passes, while the seven-character "abc1234" and "abc12345!" fail.
     */
    public static boolean matcherText(String text, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    /**
     * 显示弹框：文本修改
     */
    public static void showWeuiEditTextDialog(Activity activity,
                                              String title, String fixedContent, String content,
                                              int maxLength,
                                              String btn1, View.OnClickListener btn1Listener,
                                              String btn2, View.OnClickListener btn2Listener
    ) {
        // Shows nothing once the activity is finishing or destroyed, so the dialog is never
        // attached to a window that is going away.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Closes whatever dialog DialogUtil currently holds, because mDialog is overwritten below
        // and only one dialog is tracked.
        DialogUtil.dismissDialog();
        View view = activity.getLayoutInflater().inflate(R.layout.weui_dialog_edittext, null);
        view.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#FFFFFF"), DensityUtil.dip2px(activity, 10)));
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_fixed_content = view.findViewById(R.id.tv_fixed_content);
        // An empty or null fixedContent hides the fixed text view entirely.
        if (TextUtils.isEmpty(fixedContent)) {
            tv_fixed_content.setVisibility(View.GONE);
        } else {
            tv_fixed_content.setVisibility(View.VISIBLE);
            tv_fixed_content.setText(fixedContent);
        }
        EditText edit_content = view.findViewById(R.id.edit_content);
        tv_title.setText(title);
        edit_content.setText(content);
        edit_content.setSelection(edit_content.getText().length());
        // The length filter is installed after setText, so it limits later typing and pasting but
        // does not trim the initial content.
        edit_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        TextView btn1View = view.findViewById(R.id.btn1);
        btn1View.setText(btn1);
        btn1View.setOnClickListener(btn1Listener);
        TextView tv_tips = view.findViewById(R.id.tv_tips);
        tv_tips.setVisibility(View.GONE);
        TextView btn2View = view.findViewById(R.id.btn2);
        btn2View.setText(btn2);
        btn2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the EditText rather than the clicked button, so the listener can read the
                // entered text. btn1 gets its own button view instead.
                btn2Listener.onClick(edit_content);
            }
        });
        DialogUtil.mDialog = new CustomDialog(activity, view, 0.9f);
        DialogUtil.mDialog.setCancelable(true);
        // The back key dismisses the dialog, but touches outside it do not.
        DialogUtil.mDialog.setCanceledOnTouchOutside(false);
        DialogUtil.mDialog.create();
        DialogUtil.mDialog.show();
    }
}

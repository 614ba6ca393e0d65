// Small replacement of the unserved widget library, written from the app's calls.
package com.corelink.widget.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.corelink.widget.dialog.CustomDialog;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.utils.CornerUtils;

/**
 * Prompt, action-sheet, edit and loading dialogs built in code. Callable from any thread: the work
 * runs on the main looper. mDialog holds the one prompt/sheet/edit dialog shown at a time (a new
 * one dismisses it), mLoadingDialog the loading dialog. Their views carry tags ("title",
 * "content", "btn1", "btn2", "edit", "tips", "list") to be found with findViewWithTag.
 */
public class DialogUtil {
    public static CustomDialog mDialog;
    public static CustomDialog mLoadingDialog;

    private static final int DARK = 0xFF353535;
    private static final int GREEN = 0xFF1AAD19;

    public static void showLoadingDialog(Activity activity, String message) {
        runOnMain(() -> {
            if (!usable(activity)) return;
            dismiss(mLoadingDialog);
            LinearLayout box = panel(activity, 0xCC000000);
            box.setGravity(Gravity.CENTER);
            box.addView(new ProgressBar(activity));
            if (!TextUtils.isEmpty(message)) box.addView(text(activity, message, Color.WHITE, "content"));
            mLoadingDialog = new CustomDialog(activity, box, 0);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.show();
        });
    }

    public static void dismissLoadingDialog() {
        runOnMain(() -> {
            dismiss(mLoadingDialog);
            mLoadingDialog = null;
        });
    }

    public static void dismissDialog() {
        runOnMain(() -> {
            dismiss(mDialog);
            mDialog = null;
        });
    }

    public static void showWeuiSingleBtnDialog(Activity activity, String content, String btn,
                                               View.OnClickListener listener) {
        runOnMain(() -> {
            if (!usable(activity)) return;
            LinearLayout box = panel(activity, Color.WHITE);
            box.addView(text(activity, content, DARK, "content"));
            box.addView(buttons(activity, btn, listener, null, null));
            show(activity, box, 0.8f);
        });
    }

    public static void showWeuiDoubleBtnDialog(Activity activity, String title, String content,
                                               String btn1, View.OnClickListener btn1Listener,
                                               String btn2, View.OnClickListener btn2Listener) {
        runOnMain(() -> {
            if (!usable(activity)) return;
            LinearLayout box = panel(activity, Color.WHITE);
            box.addView(title(activity, title));
            box.addView(text(activity, content, DARK, "content"));
            box.addView(buttons(activity, btn1, btn1Listener, btn2, btn2Listener));
            show(activity, box, 0.8f);
        });
    }

    /** A list of items at the bottom; choosing one closes the sheet, then calls the listener. */
    public static void showActionSheetDialog(Activity activity, String title, String[] items,
                                             OnOperItemClickL listener) {
        runOnMain(() -> {
            if (!usable(activity)) return;
            LinearLayout box = panel(activity, Color.WHITE);
            if (!TextUtils.isEmpty(title)) box.addView(title(activity, title));
            ListView list = new ListView(activity);
            list.setTag("list");
            list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setTextColor(DARK);
                    view.setGravity(Gravity.CENTER);
                    return view;
                }
            });
            list.setOnItemClickListener((parent, view, position, id) -> {
                dismissDialog();
                if (listener != null) listener.onOperItemClick(parent, view, position, id);
            });
            box.addView(list);
            show(activity, box, 0.95f).getWindow().setGravity(Gravity.BOTTOM);
            mDialog.setCanceledOnTouchOutside(true);
        });
    }

    /** btn2's listener receives the EditText, so it can read the entered text. */
    public static void showWeuiEditTextDialog(Activity activity, String title, String content,
                                              String btn1, View.OnClickListener btn1Listener,
                                              String btn2, View.OnClickListener btn2Listener,
                                              DialogEditTextWatcher watcher) {
        runOnMain(() -> {
            if (!usable(activity)) return;
            LinearLayout box = panel(activity, Color.WHITE);
            box.addView(title(activity, title));
            EditText edit = new EditText(activity);
            edit.setTag("edit");
            edit.setText(content);
            edit.setSelection(edit.getText().length());
            box.addView(edit);
            TextView tips = text(activity, watcher == null ? "" : watcher.tips, 0xFFFA5151, "tips");
            tips.setVisibility(View.GONE);
            box.addView(tips);
            LinearLayout row = buttons(activity, btn1, btn1Listener, btn2, v -> {
                if (v.isEnabled()) btn2Listener.onClick(edit);
            });
            box.addView(row);
            if (watcher != null) {
                watcher.clickView = row.findViewWithTag("btn2");
                watcher.tipsView = tips;
                edit.addTextChangedListener(watcher);
            }
            show(activity, box, 0.8f);
        });
    }

    /** A TextWatcher for the edit dialog that can enable its confirm button and show a tip. */
    public abstract static class DialogEditTextWatcher implements TextWatcher {
        private String tips = "";
        private View clickView;
        private TextView tipsView;

        public void setTips(String tips) {
            this.tips = tips;
            if (tipsView != null) tipsView.setText(tips);
        }

        /** Enables the confirm button; while it is disabled the tip shows. */
        public void setClickEnable(boolean enable) {
            if (clickView != null) {
                clickView.setEnabled(enable);
                clickView.setAlpha(enable ? 1f : 0.4f);
            }
            if (tipsView != null) tipsView.setVisibility(enable ? View.GONE : View.VISIBLE);
        }
    }

    private static CustomDialog show(Activity activity, View view, float widthRatio) {
        dismiss(mDialog);
        mDialog = new CustomDialog(activity, view, widthRatio);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        return mDialog;
    }

    private static void dismiss(CustomDialog dialog) {
        if (dialog == null || !dialog.isShowing()) return;
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // its window went away with its activity
        }
    }

    private static boolean usable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static LinearLayout panel(Activity activity, int color) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtil.dip2px(activity, 16);
        box.setPadding(padding, padding, padding, padding);
        box.setBackground(CornerUtils.cornerDrawable(color, DensityUtil.dip2px(activity, 8)));
        return box;
    }

    private static TextView text(Activity activity, String s, int color, String tag) {
        TextView view = new TextView(activity);
        view.setText(s);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dip2px(activity, 8);
        view.setPadding(padding, padding, padding, padding);
        view.setTag(tag);
        return view;
    }

    private static TextView title(Activity activity, String s) {
        TextView view = text(activity, s, Color.BLACK, "title");
        view.setTypeface(Typeface.DEFAULT_BOLD);
        return view;
    }

    private static LinearLayout buttons(Activity activity, String btn1, View.OnClickListener l1,
                                        String btn2, View.OnClickListener l2) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(button(activity, btn1, l1, btn2 == null ? GREEN : DARK, "btn1"));
        if (btn2 != null) row.addView(button(activity, btn2, l2, GREEN, "btn2"));
        return row;
    }

    private static TextView button(Activity activity, String s, View.OnClickListener listener, int color, String tag) {
        TextView view = text(activity, s, color, tag);
        view.setOnClickListener(listener);
        view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }
}

package com.dalmevan.gwm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevan.gwm.camera.StandInCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): the stand-in camera on 127.0.0.1, the manifest's launcher activity in
 * Robolectric, a PNG of the screen under target/screenshots and the texts on it printed.
 * Surefire leaves it out of a plain test run; it runs by -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInCamera camera = Wait.camera();
        Application app = RuntimeEnvironment.getApplication();
        // A user who has already let the app read the Wi-Fi name (DeviceFragment asks for it).
        shadowOf(app).grantPermissions(android.Manifest.permission.NEARBY_WIFI_DEVICES);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // What the system does when a receiver registers for the sticky connectivity broadcast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(decor, canvas, 720, 1280, false);
        System.out.println("Screen texts:");
        printTexts(decor);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View dialogDecor = dialog.getWindow().getDecorView();
                draw(dialogDecor, canvas, 720, 1280, true);
                System.out.println("Dialog texts:");
                printTexts(dialogDecor);
            }
        }
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        camera.stop();
    }

    /** Lays the view out when the window has not, and draws it; a dialog goes in the middle, over a dim. */
    private static void draw(View view, Canvas canvas, int w, int h, boolean centred) {
        if (view.getWidth() == 0 || view.getHeight() == 0 || centred) {
            int wSpec = View.MeasureSpec.makeMeasureSpec(centred ? w * 8 / 10 : w, View.MeasureSpec.EXACTLY);
            int hSpec = centred ? View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST)
                    : View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
            view.measure(wSpec, hSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        canvas.save();
        if (centred) {
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((w - view.getWidth()) / 2f, (h - view.getHeight()) / 2f);
        }
        view.draw(canvas);
        canvas.restore();
    }

    /** Prints the texts of the views that show: not hidden, and on the screen (not on another tab's page). */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}

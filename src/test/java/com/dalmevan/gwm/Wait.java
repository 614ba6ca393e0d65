package com.dalmevan.gwm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.corelink.widget.utils.DialogUtil;
import com.dalmevan.gwm.camera.StandInCamera;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared by the tests: a stand-in camera the app is pointed at, taps, and waiting on worker threads. */
public final class Wait {

    private Wait() {
    }

    /**
     * A stand-in camera on a fresh card folder, with the app pointed at it. It also clears what an
     * earlier test can leave in statics: a test that ends right after a ButterKnife click leaves
     * its re-enable unrun (and every later click ignored), and the dialogs it showed.
     */
    public static StandInCamera camera() throws Exception {
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        DialogUtil.mDialog = null;
        DialogUtil.mLoadingDialog = null;
        File card = Files.createTempDirectory("card").toFile();
        StandInCamera camera = new StandInCamera(card).start();
        System.setProperty("gwm.device_ip", camera.address());
        return camera;
    }

    /**
     * FileProvider keeps the folders it was first asked about for the life of the JVM, and each
     * Robolectric test has folders of its own: a test that shares a file forgets the earlier ones.
     */
    public static void forgetSharedFolders() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A tap on the activity's view with that id; see click(View). */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** A tap; the main looper runs after it, so that ButterKnife's debouncing takes the next tap. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the button with that tag (btn1, btn2) of the dialog DialogUtil shows. */
    public static void dialogButton(String tag) {
        click(DialogUtil.mDialog.getContentView().findViewWithTag(tag));
    }

    /** A tap on an item of the action sheet DialogUtil shows. */
    public static void sheet(int position) {
        ((ListView) DialogUtil.mDialog.getContentView().findViewWithTag("list")).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its clock) while worker threads go on, until the condition holds. */
    public static boolean until(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Lets the main looper and worker threads run for a while. */
    public static void idle(long ms) {
        until(() -> false, ms);
    }
}

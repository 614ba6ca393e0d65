package com.dalmevan.gwm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalmevan.gwm.camera.StandInCamera;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared by the tests: a stand-in camera the app is pointed at, and waiting on worker threads. */
public final class Wait {

    private Wait() {
    }

    /** A stand-in camera on a fresh card folder, with the app pointed at it. */
    public static StandInCamera camera() throws Exception {
        File card = Files.createTempDirectory("card").toFile();
        StandInCamera camera = new StandInCamera(card).start();
        System.setProperty("gwm.device_ip", camera.address());
        return camera;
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

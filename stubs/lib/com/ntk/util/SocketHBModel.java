// Small replacement of the unserved camera client library, written from the app's calls.
package com.ntk.util;

import android.os.Handler;

import com.ntk.nvtkit.NVTKitModel;

import org.simple.eventbus.EventBus;

/**
 * The camera heartbeat: while started, a worker thread sends one every INTERVAL ms. When the
 * camera misses MISSES in a row, it posts ("DEVICE_DISCONNECT", false) once, on the handler given
 * to the constructor, and stops.
 */
public class SocketHBModel {
    static final long INTERVAL = 2000;
    static final int MISSES = 2;
    private static Handler handler;
    private static volatile Thread worker;

    public SocketHBModel(Handler handler) {
        SocketHBModel.handler = handler;
    }

    public static synchronized void startSocketHB() {
        if (worker != null) return;
        worker = new Thread(SocketHBModel::beat, "camera-heartbeat");
        worker.setDaemon(true);
        worker.start();
    }

    public static synchronized void stopSocketHB() {
        if (worker != null) worker.interrupt();
        worker = null;
    }

    private static void beat() {
        Thread me = Thread.currentThread();
        int missed = 0;
        try {
            while (missed < MISSES) {
                Thread.sleep(INTERVAL);
                if (worker != me) return;
                missed = NVTKitModel.devHeartBeat() == null ? missed + 1 : 0;
            }
        } catch (InterruptedException e) {
            return;
        }
        synchronized (SocketHBModel.class) {
            if (worker != me) return;
            worker = null;
        }
        handler.post(() -> EventBus.getDefault().post(false, "DEVICE_DISCONNECT"));
    }
}

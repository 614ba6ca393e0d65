// Small replacement of the unserved tools library, written from the app's calls.
package com.novatek.tools.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ntk.nvtkit.NVTKitModel;

import org.simple.eventbus.EventBus;

/**
 * On a network change, checks whether the camera answers its heartbeat and tells the app:
 * ("JUDGE_DEVICE_CONNECT_STATUS", true), then ("JUDGE_DEVICE_CONNECT_STATUS", false),
 * ("DEVICE_DISCONNECT", true) when the camera does not answer, and ("DEVICE_CONNECT_CHANGE", connected).
 */
public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        network(context);
    }

    public static void network(Context context) {
        new Thread(() -> {
            EventBus.getDefault().post(true, "JUDGE_DEVICE_CONNECT_STATUS");
            boolean connected = NVTKitModel.devHeartBeat() != null;
            EventBus.getDefault().post(false, "JUDGE_DEVICE_CONNECT_STATUS");
            if (!connected) {
                // true: this automatic check found no camera; open device screens stay (they close
                // on the heartbeat's false), the Device tab shows "not connected" again.
                EventBus.getDefault().post(true, "DEVICE_DISCONNECT");
            }
            EventBus.getDefault().post(connected, "DEVICE_CONNECT_CHANGE");
        }, "camera-connect-check").start();
    }
}

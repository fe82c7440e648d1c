/*
 * Turns each connectivity broadcast into a transition callback by comparing the previous network
 * type with the one NetUtils reports now. Types 0, 1 and 2–4 form three groups: none, Wifi and
 * mobile. Only a change between different groups reaches the listener.
 */
package com.tencent.edu.framework.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.tencent.edu.utils.EduLog;

class NetStateReceiver extends BroadcastReceiver {
    private static final String TAG = "edu_NetStateReceiver";
    private final INetStateListener listener;

    // 网络类型取值同 NetUtils.getNetworkType：0 无网络，1 Wifi，2/3/4 移动网络
    private int networkType = 0;

    NetStateReceiver(INetStateListener listener) {
        // NetStateMonitor passes itself here, so every transition lands in its fan-out methods.
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            try {
                // networkType is overwritten before any callback. The next broadcast therefore
                // compares against this reading even if a callback throws into the catch below.
                int oldType = networkType;
                networkType = NetUtils.getNetworkType(context);
                // networkType starts at 0, so the first broadcast that finds Wifi or mobile is
                // reported as a change from none. Same-group changes, such as 2 to 4, match no
                // branch and fire nothing. So do values outside 0–4.
                if (isNone(oldType) && isStateMobile(networkType)) {
                    EduLog.d(TAG, "None -> 2/3/4G");
                    listener.onNet2Mobile(networkType);
                } else if (isWifi(oldType) && isStateMobile(networkType)) {
                    EduLog.d(TAG, "Wifi -> 2/3/4G");
                    listener.onNet2Mobile(networkType);
                } else if (isNone(oldType) && isWifi(networkType)) {
                    EduLog.d(TAG, "None -> Wifi");
                    listener.onNet2Wifi(networkType);
                } else if (isStateMobile(oldType) && isWifi(networkType)) {
                    EduLog.d(TAG, "2/3/4G -> Wifi");
                    listener.onNet2Wifi(networkType);
                } else if (isStateMobile(oldType) && isNone(networkType)) {
                    EduLog.d(TAG, "2/3/4G -> None");
                    listener.onNet2None();
                } else if (isWifi(oldType) && isNone(networkType)) {
                    EduLog.d(TAG, "Wifi -> None");
                    listener.onNet2None();
                }
            } catch (Exception e) {
                // Exceptions from NetUtils or the listener are printed and dropped, so onReceive
                // returns normally.
                e.printStackTrace();
            }
        }
    }

    private static boolean isNone(int type) {
        return type == 0;
    }

    private static boolean isWifi(int type) {
        return type == 1;
    }

    /**
     * Public, unlike isNone and isWifi, so other code can test a NetUtils type for the mobile
     * group.
     */
    public static boolean isStateMobile(int type) {
        return type == 2 ||
                type == 3 ||
                type == 4;
    }
}

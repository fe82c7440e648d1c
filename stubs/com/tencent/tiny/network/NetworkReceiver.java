package com.tencent.tiny.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArraySet;

/** Stand-in for the Tiny SDK's NetworkReceiver: tells listeners of connectivity changes. */
public class NetworkReceiver extends BroadcastReceiver {

    private static final CopyOnWriteArraySet<INetworkListener> LISTENERS = new CopyOnWriteArraySet<>();
    private static NetworkReceiver receiver;

    public static synchronized void register(Context context) {
        if (receiver == null && context != null) {
            receiver = new NetworkReceiver();
            context.getApplicationContext().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void addNetworkListener(INetworkListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeNetworkListener(INetworkListener listener) {
        LISTENERS.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean enable = info != null && info.isConnected();
        for (INetworkListener l : LISTENERS) {
            l.onNetworkChange(enable);
        }
    }
}

/*
 * Tracks connectivity changes for two sets of subscribers and keeps one NetStateReceiver
 * registered while at least one subscriber is present. onCreate stores the context and builds the
 * receiver, so it must run before any add, remove or query call. The receiver calls back into this
 * object as an INetStateListener. onNet2Mobile and onNet2Wifi fan out to both sets, and onNet2None
 * goes to the INetStateListener set. The synchronized add and remove methods decide registration
 * from the combined size of both sets.
 */
package com.tencent.edu.framework.net;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.edu.framework.component.PersistentAppComponent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 网络状态监听，支持多个listener。需要通过{@link #addNetStateListener(INetStateListener)}
 * 注册listener，在不需要时务必调用{@link #removeNetStateListener(INetStateListener)}移除listener。
 */
public class NetStateMonitor extends PersistentAppComponent implements INetStateListener {
    private static final String TAG = "edu_NetStateMonitor";
    /**
     * Both sets count toward the registration threshold, and a HashSet holds at most one entry per
     * listener object.
     */
    private final Set<INetStateListener> listeners = new HashSet<>();
    private final Set<INetworkStateListener> networkListeners = new HashSet<>();
    private Context context;
    private NetStateReceiver netStateReceiver;

    @Override
    protected void onCreate(Context context) {
        this.context = context;
        // The receiver holds this monitor as its listener. The same instance is reused for every
        // register and unregister, so the network type it remembers survives between
        // registrations.
        netStateReceiver = new NetStateReceiver(this);
    }

    public synchronized void addNetStateListener(INetStateListener listener) {
        if (listener != null) {
            listeners.add(listener);

            // Registers when the combined count reaches one. For example, the first
            // INetStateListener added while networkListeners is empty gives 1 + 0 = 1.
            if (listeners.size() + networkListeners.size() == 1) {
                // 注册监听
                setReceiverRegistered(true);
            }
        }
    }

    public synchronized void removeNetStateListener(INetStateListener listener) {
        if (listener != null) {
            listeners.remove(listener);

            // Unregisters only once both sets are empty.
            if (listeners.size() + networkListeners.size() == 0) {
                // 取消监听
                setReceiverRegistered(false);
            }
        }
    }

    public synchronized void addNetworkStateListener(INetworkStateListener listener) {
        // add returns false for a listener already present, which skips the size check entirely.
        if (listener != null && networkListeners.add(listener)
                && listeners.size() + networkListeners.size() == 1) {
            setReceiverRegistered(true);
        }
    }

    public synchronized void removeNetworkStateListener(INetworkStateListener listener) {
        // remove returns false for a listener that was not present, so nothing is unregistered on
        // its account.
        if (listener != null && networkListeners.remove(listener)
                && listeners.size() + networkListeners.size() == 0) {
            setReceiverRegistered(false);
        }
    }

    /**
     * Registration goes through the context saved in onCreate, so calling this before onCreate
     * fails on a null context.
     */
    private void setReceiverRegistered(boolean registered) {
        if (registered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(netStateReceiver, intentFilter);
        } else {
            // Android's unregisterReceiver throws IllegalArgumentException when the receiver is
            // not registered. This catch swallows that and any other failure.
            try {
                context.unregisterReceiver(netStateReceiver);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public void onNet2Mobile(int type) {
        // Iterating over a copy lets a listener add or remove itself during the callback without a
        // ConcurrentModificationException on the set. INetStateListener subscribers are called
        // before INetworkStateListener ones.
        for (INetStateListener listener : new ArrayList<>(listeners)) {
            listener.onNet2Mobile(type);
        }
        for (INetworkStateListener listener : new ArrayList<>(networkListeners)) {
            listener.onNet2Mobile(type);
        }
    }

    @Override
    public void onNet2Wifi(int type) {
        // Same copy-then-dispatch order as onNet2Mobile.
        for (INetStateListener listener : new ArrayList<>(listeners)) {
            listener.onNet2Wifi(type);
        }
        for (INetworkStateListener listener : new ArrayList<>(networkListeners)) {
            listener.onNet2Wifi(type);
        }
    }

    @Override
    public void onNet2None() {
        for (INetStateListener listener : new ArrayList<>(listeners)) {
            listener.onNet2None();
        }
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Checks only that the active network's type is Wifi, without asking isConnected.
     */
    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return (ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public int getNetworkType() {
        // Uses the same NetUtils scale that the receiver compares against.
        return NetUtils.getNetworkType(context);
    }
}

package com.tencent.qapmsdk.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.qapmsdk.base.meta.BaseInfo;

/**
 * Stand-in for QAPM's network watcher: the current network from ConnectivityManager. The carrier
 * is not read and comes back empty.
 */
public final class NetworkWatcher {
    public static final NetworkWatcher INSTANCE = new NetworkWatcher();

    public NetworkType getNetworkType() {
        if (BaseInfo.app == null) {
            return NetworkType.UNKNOWN;
        }
        ConnectivityManager cm = (ConnectivityManager) BaseInfo.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
    }

    public boolean isWifi() {
        return getNetworkType() == NetworkType.WIFI;
    }

    public String getOperator() {
        return "";
    }
}

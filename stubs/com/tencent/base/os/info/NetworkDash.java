package com.tencent.base.os.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.base.Global;

/** Stand-in for the WNS base library's NetworkDash: answers from ConnectivityManager. */
public final class NetworkDash {

    public enum AuthState {
        NO_INTERNET, READY
    }

    private static NetworkInfo info() {
        Context ctx = Global.getContext();
        if (ctx == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isAvailable() {
        NetworkInfo info = info();
        return info != null && info.isConnected();
    }

    public static boolean isAvailableFast() {
        return isAvailable();
    }

    public static boolean isWifi() {
        NetworkInfo info = info();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isEthernet() {
        NetworkInfo info = info();
        return info != null && info.getType() == ConnectivityManager.TYPE_ETHERNET;
    }

    public static AuthState getAuthState() {
        return isAvailable() ? AuthState.READY : AuthState.NO_INTERNET;
    }
}

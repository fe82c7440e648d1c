package com.tencent.tiny.header;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Stand-in for the Tiny SDK's TinyIpInfo: IP version and network type of the device. */
public class TinyIpInfo {

    private final int networkType;

    public TinyIpInfo(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        networkType = info == null ? -1 : info.getType();
    }

    /** 1: IPv4. */
    public int getIpType() {
        return 1;
    }

    public int getNetworkType() {
        return networkType;
    }
}

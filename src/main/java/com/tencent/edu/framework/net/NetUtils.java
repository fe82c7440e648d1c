/*
 * getNetworkType maps the active connection to one of the five constants, and the isState helpers
 * test such a value; mobile covers the three cellular levels. Each call looks up
 * ConnectivityManager from the given Context and caches nothing, so the result reflects the
 * current state.
 */
package com.tencent.edu.framework.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络类型：0 无网络，1 Wifi，2 2G，3 3G，4 4G及以上
 */
public class NetUtils {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_4G = 4;

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service, no active network, or one not yet connected all give
        // NETWORK_NONE.
        if (ni == null || !ni.isConnected()) {
            return NETWORK_NONE;
        }
        // Ethernet is reported as NETWORK_WIFI, so isStateWifi is true on wired links too.
        if (ni.getType() == ConnectivityManager.TYPE_WIFI || ni.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_WIFI;
        }
        switch (ni.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_3G;
            // Any subtype not listed above, such as LTE, NR or NETWORK_TYPE_UNKNOWN, falls here,
            // so an unrecognised cellular type counts as 4G.
            default:
                return NETWORK_4G;
        }
    }

    public static boolean isStateNone(int type) {
        return type == NETWORK_NONE;
    }

    public static boolean isStateWifi(int type) {
        return type == NETWORK_WIFI;
    }

    public static boolean isStateMobile(int type) {
        return type == NETWORK_2G || type == NETWORK_3G || type == NETWORK_4G;
    }
}

/*
 * Tracks the device's connection type for reports. A singleton broadcast receiver, registered on
 * the Application, listens for connectivity changes. Static methods query ConnectivityManager and
 * TelephonyManager to classify the connection as a number from -1 to 5, or as a name. The
 * Application saved at registration is shared state used by getNetworkState and by onReceive when
 * it gets a non-Application context, so registerReceiver must run first for those paths to query
 * the system. mCurState serves as a cache that getNetworkType(Application) may return instead of
 * querying again.
 */
package com.tencent.reportsdk.utils.net;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.tencent.reportsdk.log.OEDReportLog;

public class NetworkState extends BroadcastReceiver {

    private static final String TAG = "NetworkState";

    /**
     * Last type written by the receiver; getNetworkType serves only values 1 to 5 from it.
     */
    private static int mCurState = 0;

    private static Application sApplication = null;

    /**
     * The JVM initialises this holder once, on the first getInstance call, which creates the
     * receiver lazily.
     */
    private static class SingletonHolder {
        private static final NetworkState instance = new NetworkState();
    }

    public static NetworkState getInstance() {
        return NetworkState.SingletonHolder.instance;
    }

    public static void registerReceiver(Application application) {
        if (application == null) {
            return;
        }

        sApplication = application;

        IntentFilter intent = new IntentFilter();
        intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // CONNECTIVITY_ACTION broadcasts are delivered to the singleton on each connection change.
        application.registerReceiver(NetworkState.getInstance(), intent);
        OEDReportLog.i(TAG, "registerReceiver");

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        OEDReportLog.d(TAG, "%s", context);
        if (context instanceof Application) {
            // Passes cache=false so this query goes to the system rather than reading the
            // receiver's own stored value.
            mCurState = getNetworkType((Application) context, false);
        } else {
            if (sApplication != null) {
                mCurState = getNetworkType(sApplication);
            }
        }

        mCurState = -1;
    }

    /**
     * States: -1 unknown, 0 none, 1 wifi, 2 2g, 3 3g, 4 4g, 5 cable
     */
    public static String getNetworkState() {
        String state = null;
        // Goes through the caching overload, so a stored value from 1 to 5 may be returned without
        // a new query; for example, a stored 3 gives G3.
        switch (getNetworkType(sApplication)) {
            case 0:
                state = "NONE";
                break;
            case 1:
                state = "WIFI";
                break;
            case -1:
                state = "UNKNOWN";
                break;
            case 2:
                state = "G2";
                break;
            case 3:
                state = "G3";
                break;
            case 4:
                state = "G4";
                break;
            case 5:
                state = "CABLE";
                break;
            default:
                state = "Other";
                break;
        }
        return state;
    }


    /**
     * get network type
     * Requires Permission:android.Manifest.permission#ACCESS_NETWORK_STATE
     */
    public static int getNetworkType(Application application) {
        return getNetworkType(application, true);
    }

    /**
     * @param cache whether the state cached by the receiver may be returned
     */
    private static int getNetworkType(Application application, boolean cache) {


        int networkType = -1;

        if (application == null) {
            return 1;
        }

        // Without the permission the type is reported as -1, which getNetworkState names UNKNOWN,
        // before any system service is touched.
        if (!checkPermissionGranted(application)) {
            OEDReportLog.e(TAG, "READ_PHONE_STATE is not granted");
            return -1;
        }

        // 0 and -1 are never served from the cache, so a lost or unknown state leads to a fresh
        // query.
        if (cache && (mCurState != 0 && mCurState != -1)) {
            return mCurState;
        }

        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network, or one not yet connected, is reported as 0, which getNetworkState
        // names NONE.
        if (networkInfo != null && networkInfo.isConnected()) {
            int type = networkInfo.getType();
            switch (type) {
                //wifi 网络
                case ConnectivityManager.TYPE_WIFI:
                // WiMAX is counted together with Wi-Fi as 1.
                case ConnectivityManager.TYPE_WIMAX:
                    networkType = 1;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_SUPL:
                case ConnectivityManager.TYPE_MOBILE_MMS:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                    // 有限带宽
                    TelephonyManager telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
                    int sub = telephonyManager.getNetworkType();
                    // Mobile subtypes: LTE maps to 4, the listed 3G technologies to 3, and
                    // everything else, including unknown and unlisted subtypes, to 2.
                    switch (sub) {
                        //未知
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            networkType = 2;
                            break;
                        //2G
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            networkType = 2;
                            break;
                        //3G
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            networkType = 3;
                            break;
                        // 4g
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkType = 4;
                            break;
                        default:
                            networkType = 2;
                            break;
                    }
                    break;
                case ConnectivityManager.TYPE_ETHERNET: // 有线网络
                    networkType = 5;
                    break;
                // Raw type 19 has no named constant here; it is read as 4 or as cable (5)
                // depending on Build.MANUFACTURER.
                case 19:
                    // type 19: 4g on Xiaomi devices, cable otherwise
                    if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                        networkType = 4;
                    } else {
                        networkType = 5;
                    }
                    break;
                default:
                    // Any other connection type, such as Bluetooth or VPN, is reported as 2.
                    networkType = 2;
                    break;
            }
        } else {
            networkType = 0;
        }

        return networkType;
    }

    private static boolean checkPermissionGranted(Application application) {
        return ContextCompat.checkSelfPermission(application, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}

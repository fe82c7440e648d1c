/*
 * Tracks connectivity by registering one process-wide receiver for CONNECTIVITY_ACTION broadcasts
 * and classifying the active network into NetworkType codes. On each broadcast it compares the new
 * type with the one stored at the previous broadcast and, for the six transitions among none,
 * mobile and Wi-Fi, calls the matching INetworkStateListener method on every live listener.
 * Listeners are held through weak references, so each stays registered only while something else
 * references it, and cleared references are dropped during dispatch. register must run first:
 * until it stores appContext, getNetworkType reports NONE.
 */
package com.tencent.edu.arm.armhttpdnslib.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.edu.arm.armhttpdnslib.log.ARMLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 封装各类型的网络状态监控类
 */

public class NetworkState extends BroadcastReceiver {
    private static final String TAG = "NetworkState";
    /**
     * Copy-on-write lets dispatch iterate a snapshot while listeners are added or removed,
     * including removal inside the for-each of delNetworkStateListener, without
     * ConcurrentModificationException.
     */
    private static List<WeakReference<INetworkStateListener>> listeners = new CopyOnWriteArrayList<>();
    /**
     * Starts as NONE, so the first broadcast received compares against NONE even when the device
     * was already connected; Wi-Fi already up then dispatches None -> Wifi.
     */
    private static int lastNetworkType = NetworkType.NONE;
    /**
     * Wall-clock millis of the last broadcast; 0 means none has been received yet.
     */
    private static long lastChangeTimeMs = 0L;

    /**
     * Set only by register; while null, every type query reports NONE.
     */
    static Context appContext;

    public static NetworkState getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static void register(Context ctx) {
        // A null context returns without registering and leaves any earlier appContext in place.
        if (ctx == null) {
            return;
        }
        // The application context is stored, while the receiver itself is registered through ctx.
        appContext = ctx.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Each call registers the same singleton again with ctx.
        ctx.registerReceiver(getInstance(), filter);
    }

    /**
     * 是否当前移动网络状态 2G,3G,4G
     * @return - true 是
     */
    public static boolean isCurrentNetWork2G3G4G() {
        // CABLE and WIFI both give false; only the three mobile codes count.
        int type = getNetworkType();
        return type == NetworkState.NetworkType.MOBILE
                || type == NetworkState.NetworkType.MOBILE_3G
                || type == NetworkState.NetworkType.MOBILE_4G;
    }

    /**
     * 获取距离上一次网络切换过去了多久，单位秒
     */
    public static long getLastTimeNetChangeSec() {
        // Example: a broadcast 90000 ms ago gives 90.
        if (lastChangeTimeMs == 0L) {
            return 60 * 60;  // 未发生过网络切换时返回3600秒
        }
        // Every broadcast resets the base time, even one that dispatches no transition.
        return (System.currentTimeMillis() - lastChangeTimeMs) / 1000;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The previous type must be read before lastNetworkType is overwritten on the next line.
        int lastType = lastNetworkType;
        lastNetworkType = getNetworkType();
        lastChangeTimeMs = System.currentTimeMillis();

        // Only the six transitions among NONE, the mobile codes and WIFI dispatch; same-kind
        // changes such as 3G -> 4G and any change to or from CABLE match no branch and notify no
        // one.
        if (isNoneType(lastType) && isMobileType(lastNetworkType)) {
            ARMLog.d(TAG, "None -> 2/3/4G");
            // Flags 1 to 6 must match the cases in dispatchStateChange.
            dispatchStateChange(1);

        } else if (isWifiType(lastType) && isMobileType(lastNetworkType)) {
            ARMLog.d(TAG, "Wifi -> 2/3/4G");
            dispatchStateChange(2);

        } else if (isNoneType(lastType) && isWifiType(lastNetworkType)) {
            ARMLog.d(TAG, "None -> Wifi");
            dispatchStateChange(3);

        } else if (isMobileType(lastType) && isWifiType(lastNetworkType)) {
            ARMLog.d(TAG, "2/3/4G -> Wifi");
            dispatchStateChange(4);

        } else if (isMobileType(lastType) && isNoneType(lastNetworkType)) {
            ARMLog.d(TAG, "2/3/4G -> None");
            dispatchStateChange(5);

        } else if (isWifiType(lastType) && isNoneType(lastNetworkType)) {
            ARMLog.d(TAG, "Wifi -> None");
            dispatchStateChange(6);

        }
    }

    private void dispatchStateChange(int flag) {
        // Cleared references are gathered into a separate list and removed after the loop, since a
        // copy-on-write iterator does not support remove.
        Iterator<WeakReference<INetworkStateListener>> iterator = listeners.iterator();
        List<WeakReference<INetworkStateListener>> list = new ArrayList<>();
        WeakReference<INetworkStateListener> itemListener;
        while (iterator.hasNext()) {
            itemListener = iterator.next();
            // A null entry or one whose listener has been collected goes to the removal list
            // instead of being called.
            if (itemListener != null && itemListener.get() != null) {
                INetworkStateListener listener = itemListener.get();
                switch (flag) {
                    case 1: // None -> 2/3/4G
                        listener.onNetNone2Mobile();
                        break;
                    case 2: // Wifi -> 2/3/4G
                        listener.onNetWifi2Mobile();
                        break;
                    case 3: // None -> Wifi
                        listener.onNetNone2Wifi();
                        break;
                    case 4: // 2/3/4G -> Wifi
                        listener.onNetMobile2Wifi();
                        break;
                    case 5: // 2/3/4G -> None
                        listener.onNetMobile2None();
                        break;
                    case 6: // Wifi -> None
                        listener.onNetWifi2None();
                        break;
                    default:
                        break;
                }
            } else {
                list.add(itemListener); // 标记全局待移除的弱引用
            }
        }
        // 移除被回收的监听者弱引用
        listeners.removeAll(list);
    }

    /**
     * Codes stored in lastNetworkType and returned by getNetworkType; MOBILE, MOBILE_3G and
     * MOBILE_4G together count as mobile in every check here.
     */
    interface NetworkType {
        int NONE = 0;
        int WIFI = 1;
        int MOBILE = 2;
        int MOBILE_3G = 3;
        int MOBILE_4G = 4;
        int CABLE = 5;
    }

    public static void addNetworkStateListener(INetworkStateListener listener) {
        if (listener != null) {
            // No duplicate check: adding the same listener twice makes it receive each event
            // twice.
            listeners.add(new WeakReference<>(listener));
        }
    }

    public static void delNetworkStateListener(INetworkStateListener listener) {
        if (listener != null) {
            // Removes every entry that refers to this listener, duplicates included, by identity.
            for (WeakReference<INetworkStateListener> itemListener : listeners) {
                if (itemListener.get() == listener) {
                    listeners.remove(itemListener);
                }
            }
        }
    }

    public static String getNetworkState() {
        String state;
        // Mobile codes of any generation give an empty string rather than a name.
        switch (getNetworkType()) {
            case NetworkType.WIFI:
                state = "WIFI";
                break;
            case NetworkType.CABLE:
                state = "CABLE";
                break;
            case NetworkType.MOBILE:
            case NetworkType.MOBILE_3G:
            case NetworkType.MOBILE_4G:
                state = "";
                break;
            case NetworkType.NONE:
                state = "NONE";
                break;
            default:
                state = "Other";
                break;
        }
        return state;
    }

    public static int getNetworkType() {
        // Without a stored context, getNetworkState gives "NONE" and both mobile checks give
        // false.
        if (appContext == null)
        {
            return NetworkState.NetworkType.NONE;
        }

        // Queries the system on every call; only onReceive updates lastNetworkType.
        return detectNetworkType(appContext);
    }

    private static int detectNetworkType(Context context) {
        int type = NetworkType.NONE;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Only a connected active network is classified; no active network, or one not yet
        // connected, gives NONE.
        if (networkInfo != null && networkInfo.isConnected()) {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                case ConnectivityManager.TYPE_MOBILE_MMS:
                case ConnectivityManager.TYPE_MOBILE_SUPL: {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // Generation comes from the telephony radio type; e.g. LTE gives MOBILE_4G,
                    // HSPA gives MOBILE_3G, and any unlisted type, unknown included, falls back to
                    // MOBILE.
                    switch (telephonyManager.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            type = NetworkType.MOBILE;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            type = NetworkType.MOBILE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            type = NetworkType.MOBILE_4G;
                            break;
                        default:
                            type = NetworkType.MOBILE;
                            break;
                    }
                    break;
                }
                case ConnectivityManager.TYPE_ETHERNET:
                    type = NetworkType.CABLE;
                    break;

                case 19:
                    // 非标准网络类型19，按设备厂商区分为4G或有线
                    if (Build.MANUFACTURER.equalsIgnoreCase(""))
                    {
                        type = NetworkState.NetworkType.MOBILE_4G;
                    }
                    else
                    {
                        type = NetworkType.CABLE;
                    }
                    break;

                // WiMAX counts as WIFI, so moves to or from it dispatch as Wi-Fi transitions.
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_WIMAX:
                    type = NetworkType.WIFI;
                    break;
                // Any other connected type, e.g. Bluetooth or VPN, counts as MOBILE.
                default:
                    type = NetworkType.MOBILE;
                    break;
            }
        }

        return type;
    }

    public static boolean isMobileNetwork() {
        int type = getNetworkType();
        return type == NetworkState.NetworkType.MOBILE
                || type == NetworkState.NetworkType.MOBILE_3G
                || type == NetworkState.NetworkType.MOBILE_4G;
    }

    /**
     * Applied by onReceive to stored codes, unlike isMobileNetwork, which queries the current
     * type.
     */
    private static boolean isMobileType(int type) {
        return type == NetworkType.MOBILE
                || type == NetworkType.MOBILE_3G
                || type == NetworkType.MOBILE_4G;
    }

    private static boolean isNoneType(int type) {
        return type == NetworkType.NONE;
    }

    private static boolean isWifiType(int type) {
        return type == NetworkType.WIFI;
    }

    /**
     * One method per transition flag; with no handler given at registration, the broadcast and so
     * these calls arrive on the main thread.
     */
    public interface INetworkStateListener {
        void onNetNone2Mobile();

        void onNetWifi2Mobile();

        void onNetNone2Wifi();

        void onNetMobile2Wifi();

        void onNetMobile2None();

        void onNetWifi2None();
    }

    /**
     * Class initialization creates INSTANCE once, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final NetworkState INSTANCE = new NetworkState();
    }
}

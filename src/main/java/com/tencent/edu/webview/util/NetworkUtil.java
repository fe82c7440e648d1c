/*
 * Answers connectivity questions: whether the active network is connected, the network type taken
 * from NetUtils, and the device's IPv4 address found by walking its network interfaces.
 */
package com.tencent.edu.webview.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.edu.framework.net.NetUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both give false.
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    /**
     * Same values as NetUtils.getNetworkType: 0 none, 1 wifi, 2/3/4 mobile.
     */
    public static int getNetworkType(Context context) {
        return NetUtils.getNetworkType(context);
    }

    /**
     * The first IPv4 address of an up, non-loopback interface, or "" when there is none.
     */
    public static String getLocalIPAddress() {
        try {
            // Any exception during the walk, such as a SocketException, is caught below and the
            // method falls through to "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // A 4-byte address is IPv4; IPv6 addresses have 16 bytes and are skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

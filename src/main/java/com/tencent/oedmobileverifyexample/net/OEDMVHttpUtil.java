/*
 * Forces a request over the cellular data connection and reads device network state. requestByNet
 * picks a path by API level. Up to KitKat it enables "enableHIPRI" by reflection, waits for
 * TYPE_MOBILE_HIPRI to connect and routes the target host through it before a blocking GET. From
 * Lollipop it asks ConnectivityManager for an internet-capable cellular network and hands URL and
 * callback to DataNetworkCallback. The manager and callback stay in static fields so
 * unregisterCall can release that request later. The other methods report SIM and mobile-data
 * state, a MAC address string and the carrier from the SIM operator code.
 */
package com.tencent.oedmobileverifyexample.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.oedmobileverifyexample.OEDMobileConstant;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;

public class OEDMVHttpUtil {
    private static final String TAG = "HttpUtils";
    private static ConnectivityManager connectivityManager;
    /**
     * Holds only the latest registration. A second requestByNet before unregisterCall replaces it,
     * and unregisterCall then releases only the newer one.
     */
    private static ConnectivityManager.NetworkCallback networkCallback;

    public static void requestByNet(Context context, final String urlStr, final IRequestCallback callback) {
        Log.i(TAG, "requestByNet");
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // API level 20 matches neither branch, so no network is requested and the callback is not
        // called.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> connectivityManagerClass = Class.forName("android.net.ConnectivityManager");
                Method connect = connectivityManagerClass.getMethod("startUsingNetworkFeature", int.class, String.class);
                connect.invoke(connectivityManager, 0, "enableHIPRI");
                int maxWaitTime = 30;//等待连接结果，最大循环30秒
                // Polls once a second for at most 30 checks; if the network never connects, the
                // loop just ends and the route request below still runs.
                for (int i = 0; i < maxWaitTime; i++) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI);
                    // compareTo on the enum returns 0 only for CONNECTED itself.
                    int result = networkInfo.getState().compareTo(NetworkInfo.State.CONNECTED);
                    if (result != 0) {
                        Thread.sleep(1 * 1000);
                    } else {
                        break;
                    }
                }

                URL url = new URL(urlStr);
                // Resolved on the calling thread with the default resolver to get the address
                // handed to requestRouteToHost.
                InetAddress inetAddress = InetAddress.getByName(url.getHost());

                Method requestRouteToHost = connectivityManagerClass.getMethod("requestRouteToHost", int.class, int.class);
                Boolean sucess = (Boolean) requestRouteToHost.invoke(connectivityManager, ConnectivityManager.TYPE_MOBILE_HIPRI, ipToInt(inetAddress.getHostAddress()));

                Log.i(TAG, "切换数据网络结果：" + sucess);

                if (sucess) {
                    // doSyncGet has already notified the callback with its own code, so the
                    // callback then gets a second onResult with code -1 and the same text.
                    String result = OEDMVHttpClient.getInstance().doSyncGet(urlStr, -10001, callback);
                    Log.i(TAG, String.format("code is %d, result is %s", -1, result));
                    if (callback != null) {
                        callback.onResult(-1, result);
                    }
                } else {
                    Log.e(TAG, "切换网络失败or无数据网络");
                    if (callback != null) {
                        callback.onResult(-20001, "切换数据网络失败");
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, String.format("check hipri failed, msg is %s", e.getMessage()));
                if (callback != null) {
                    callback.onResult(-20001, e.getMessage());
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                NetworkRequest.Builder builder = new NetworkRequest.Builder();
                // 只需要某个网络的internet能力
                builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                // 指定该网络的physical transport type必须是蜂窝网络, 参考wifi、蓝牙、移动网络、USB
                builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                NetworkRequest request = builder.build();
                // 系统收到满足request的网络后，onAvailable会回调
                networkCallback = new DataNetworkCallback(urlStr,callback);
                connectivityManager.requestNetwork(request, networkCallback);

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, String.format("request network failed, msg is %s", e.getMessage()));
                if (callback != null) {
                    callback.onResult(-20001, e.getMessage());
                }
            }
        }
    }

    /**
     * Packs dotted IPv4 text into an int with the first part in the lowest byte: parts 1, 2, 3 and
     * 4 give 0x04030201. Empty text or any non-numeric part gives 0.
     */
    private static int ipToInt(String ipAddress) {
        if (TextUtils.isEmpty(ipAddress)) {
            Log.e(TAG, "ipToInt error: parameter is null");
            return 0;
        }
        int result = 0;
        try {
            String[] ipAddressInArray = ipAddress.split("\\.");
            for (int i = 0; i < ipAddressInArray.length; i++) {
                int ip = Integer.parseInt(ipAddressInArray[i]);
                result |= (ip & 0xff) << (8 * i);
            }
        } catch (Exception e) {
            Log.e(TAG, "ipToInt error: " + e.getMessage());
            return 0;
        }
        return result;
    }

    public static boolean isMobileConnected(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Only an absent or unknown SIM fails early; every other SIM state goes on to the data
        // check.
        boolean bValid = true;
        switch (tm.getSimState()) {
            case TelephonyManager.SIM_STATE_ABSENT:
                bValid = false;
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                bValid = false;
                break;
        }

        if (!bValid) {
            return false;
        }

        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Reads the hidden getMobileDataEnabled setting by reflection, so the result reflects
        // whether mobile data is switched on rather than a live connection. Any reflection failure
        // counts as false.
        try {
            Method dataEnabableMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            dataEnabableMethod.setAccessible(true);
            return (Boolean) dataEnabableMethod.invoke(cm);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getMacAddress() {
        // Returned when neither interface exists or reading throws, including when
        // getHardwareAddress gives null and the loop fails.
        String defaultMAC = "02:00:00:00:00:02";

        StringBuffer buf = new StringBuffer();
        try {
            NetworkInterface eth1 = NetworkInterface.getByName("eth1");
            if (eth1 == null) {
                eth1 = NetworkInterface.getByName("wlan0");
            }
            if (eth1 == null) {
                return defaultMAC;
            }

            byte[] addr = eth1.getHardwareAddress();
            // Each byte becomes two upper-case hex digits and a colon: 0x0A, 0x1B give "0A:1B:",
            // and the last colon is then removed.
            for (byte b : addr)
                buf.append(String.format("%02X:", b));
            if (buf.length() > 0)
                buf.deleteCharAt(buf.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultMAC;
        }
        return buf.toString();
    }

    /**
     * 获取运营商信息
     */
    public static OEDMobileConstant.CarrierType getCarrierType(Context context) {
        // Below API 22 the SIM operator is never read and the result is UNKNOWN.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return OEDMobileConstant.CarrierType.UNKNOWN;
        }
        if (context == null) {
            return OEDMobileConstant.CarrierType.UNKNOWN;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return OEDMobileConstant.CarrierType.UNKNOWN;
        }
        String operator = telephonyManager.getSimOperator();

        return getCarrierTypeByOperator(operator);
    }

    /**
     * Codes are matched as whole strings; null, empty or unlisted codes give UNKNOWN.
     */
    private static OEDMobileConstant.CarrierType getCarrierTypeByOperator(String operator) {
        if (operator == null || "".equals(operator)) {
            return OEDMobileConstant.CarrierType.UNKNOWN;
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46007":
            case "46008":
                //中国移动
                return OEDMobileConstant.CarrierType.MOBILE;
            case "46001":
            case "46006":
            case "46009":
                //中国联通
                return OEDMobileConstant.CarrierType.UNICOM;
            case "46003":
            case "46005":
            case "46011":
                //中国电信
                return OEDMobileConstant.CarrierType.TELECOM;
            default:
                return OEDMobileConstant.CarrierType.UNKNOWN;
        }
    }

    /**
     * Does nothing until requestByNet has registered a callback. A successful unregister clears
     * networkCallback so a second call is a no-op, while a failed one leaves it set.
     */
    public static void unregisterCall() {
        if (connectivityManager == null || networkCallback == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
                networkCallback = null;
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
    }
}

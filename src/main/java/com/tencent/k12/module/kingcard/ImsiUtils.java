/*
 * Collects subscriber IDs from the device's SIM slots and keeps only those that pass a fixed
 * prefix check. getImsi tries the public TelephonyManager call first, then several hidden methods
 * reached by reflection, adding each accepted value once in the order found. Each reflective
 * lookup has its own catch, so a missing method drops only that source. An outer catch covers the
 * rest and still returns the list gathered so far.
 */
package com.tencent.k12.module.kingcard;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ImsiUtils {
    /**
     * 获得通过代码获取双卡的IMSI
     */
    public static List<String> getImsi(Context context) {
        String imsiSIM1 = null;
        String imsiSIM2 = null;
        List<String> imsiList = new ArrayList<String>();

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            imsiSIM1 = tm.getSubscriberId();

            if (isValidImsi(imsiSIM1)) {
                LogUtils.d("IMSI", "imsi is %s", imsiSIM1);
                imsiList.add(imsiSIM1);
            }


            Class[] parameterTypes = new Class[]{int.class};
            Method getSubscriberId = null;
            try {
                // Looks up a hidden per-slot getter by reflection and asks it for index 1; any
                // failure, including a missing method, leaves the value null so the check below
                // skips it.
                getSubscriberId = tm.getClass().getDeclaredMethod("getSubscriberIdGemini", parameterTypes);
                getSubscriberId.setAccessible(true);

                imsiSIM1 = (String) getSubscriberId.invoke(tm, new Integer(1));
            } catch (Exception e) {
                imsiSIM1 = null;
            }

            // The contains test keeps the list free of duplicates when two sources return the same
            // ID.
            if (isValidImsi(imsiSIM1) && !imsiList.contains(imsiSIM1)) {
                LogUtils.d("IMSI", "imsi is %s", imsiSIM1);
                imsiList.add(imsiSIM1);
            }

            try {
                // A second TelephonyManager is fetched under a service name that the hidden
                // PhoneFactory class builds for index 1, and its subscriber ID is read.
                Class<?> cx = Class.forName("com.android.internal.telephony.PhoneFactory");
                Method getServiceName = cx.getMethod("getServiceName", String.class, int.class);
                String retStr = (String) getServiceName.invoke(cx, "phone", 1);
                TelephonyManager tm2 = (TelephonyManager) context.getSystemService(retStr);
                imsiSIM2 = tm2.getSubscriberId();
            } catch (Exception ignored) {
                imsiSIM2 = null;
            }

            if (isValidImsi(imsiSIM2) && !imsiList.contains(imsiSIM2)) {
                LogUtils.d("IMSI", "imsi is %s", imsiSIM2);
                imsiList.add(imsiSIM2);
            }

            try {
                // Reuses the same Method variable and the same validity test, so a value from this
                // lookup is added only if it also has an accepted prefix.
                getSubscriberId = tm.getClass().getDeclaredMethod("getSimSerialNumber", parameterTypes);
                getSubscriberId.setAccessible(true);

                imsiSIM1 = (String) getSubscriberId.invoke(tm, new Integer(1));
            } catch (Exception e) {
                imsiSIM1 = null;
            }

            if (isValidImsi(imsiSIM1) && !imsiList.contains(imsiSIM1)) {
                LogUtils.d("IMSI", "imsi is %s", imsiSIM1);
                imsiList.add(imsiSIM1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imsiList;
    }

    // only accepts IMSIs starting with one of the listed operator prefixes
    private static boolean isValidImsi(String imsi) {
        // Null or empty input is rejected before logging; an ID beginning 46009 passes, while any
        // other prefix returns false.
        if (TextUtils.isEmpty(imsi)) {
            return false;
        }

        LogUtils.i("IMSI", "imsi is %s", imsi);

        if (imsi.startsWith("46001")
                || imsi.startsWith("46006")
                || imsi.startsWith("46009")) {
            return true;
        }

        return false;
    }

}

/*
 * Gathers device facts for the app: memory figures from /proc/meminfo and the Java runtime, screen
 * metrics from the application's resources, navigation bar presence and height, build strings, and
 * device identifiers. Most values are cached in static fields after the first non-empty or
 * positive read, so later calls skip the system lookups. getDeviceId chooses its source by SDK
 * level and phone permission, falls back to getQIMEI when the telephony id is empty or
 * unavailable, and stores the result so one successful call serves the rest of the process.
 */
package com.tencent.k12.common.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.beacon.qimei.Qimei;
import com.tencent.k12.common.permission.PermissionsDispatcher;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * 设备相关的信息类
 */
public class DeviceInfo {
    /**
     * Holds the chosen device id; starts null, and once non-empty getDeviceId returns it at once.
     * It is not set when phone permission is missing on SDK 24 and above, so those calls keep
     * re-checking.
     */
    private static String deviceId;
    private static String qimei = "";
    private static String androidId = "";
    private static String model = "";
    private static String brand = "";
    private static String versionRelease = "";
    /**
     * -1 means not yet read; getDensity and getScaleDensity replace it with the first positive
     * value from the display metrics and return that cached value from then on.
     */
    private static float density = -1.0F;
    private static float scaledDensity = -1.0F;

    /**
     * 获得系统内存大小
     */
    public static long getSystemMemorySize() {
        // Only the first line is parsed; in the standard /proc/meminfo layout it reads like
        // "MemTotal:  3882344 kB", which splits on whitespace into [MemTotal:, 3882344, kB], so
        // the result is 3882344 in kilobytes. A missing or empty file, or a number that does not
        // fit an int, leaves the result 0.
        long total = 0;
        try {
            FileReader file = new FileReader("/proc/meminfo");
            BufferedReader buffer = new BufferedReader(file, 8 * 1024);
            try {
                String line = buffer.readLine();
                if (line != null) {
                    String[] minfo = line.split("\\s+");
                    if (minfo.length > 1) {
                        // 总内存大小
                        total = Integer.valueOf(minfo[1]).intValue();
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (NumberFormatException ex2) {
                ex2.printStackTrace();
            }
            try {
                file.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }

        return total;
    }

    /**
     * 获取全部内存大小，byte 单位
     */
    public static long getMaxRunTimeMemory() {
        return Runtime.getRuntime().maxMemory();
    }

    /**
     * 获取当前内存大小，byte 单位
     */
    public static long getTotalMemory() {
        return Runtime.getRuntime().totalMemory();
    }

    /**
     * 获取空闲内存大小，byte 单位
     */
    public static long getFreeMemory() {
        return Runtime.getRuntime().freeMemory();
    }

    private static DisplayMetrics getDisplayMetrics2(Context context) {
        DisplayMetrics dm = null;
        dm = context.getApplicationContext().getResources().getDisplayMetrics();
        return dm;
    }

    /**
     * Cached after the first positive read, so a later density change is not picked up;
     * getDensityDpi below is read fresh on each call.
     */
    public static float getDensity(Context context) {
        if (density > 0)
            return density;
        density = getDisplayMetrics2(context).density;
        return density;
    }

    public static float getDensityDpi(Context context) {
        return getDisplayMetrics2(context).densityDpi;
    }

    public static float getScaleDensity(Context context) {
        if (scaledDensity > 0)
            return scaledDensity;
        scaledDensity = getDisplayMetrics2(context).scaledDensity;
        return scaledDensity;
    }

    public static int getScreenWidth(Context context) {

        DisplayMetrics dm = getDisplayMetrics2(context);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = getDisplayMetrics2(context);
        return dm.heightPixels;
    }

    @TargetApi(17)
    public static boolean isNavigationBarShow(Context context) {

        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return true;
        }
        Display display = wm.getDefaultDisplay();
        DisplayMetrics rd = new DisplayMetrics();

        // getRealMetrics gives the full physical display size, while getMetrics below gives the
        // area available to the app with system decorations such as the navigation bar taken out.
        display.getRealMetrics(rd);
        int realHeight = rd.heightPixels;
        int realWidth = rd.widthPixels;


        DisplayMetrics nd = new DisplayMetrics();
        display.getMetrics(nd);

        int h = nd.heightPixels;
        int w = nd.widthPixels;

        // Any shortfall in either dimension counts as a visible bar, e.g. real height 2340 against
        // usable 2208 returns true; a side bar in landscape shows up in the width instead. A null
        // WindowManager above is also treated as shown.
        if (realHeight - h > 0 || realWidth - w > 0) {
            return true;
        }
        return false;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // The system dimen is looked up by name; getIdentifier returns 0 when it does not exist,
        // and then, or when the bar is hidden, the height is 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0 && isNavigationBarShow(context)) {
            //获取NavigationBar的高度
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 获得设备的deviceId
     *
     * @param context 上下文参数
     */
    public static String getDeviceId(Context context) {
        LogUtils.i("DeviceInfo", "getDeviceId mDeviceId = " + deviceId);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // Up to SDK 23 the telephony id is read with no runtime permission check; a
        // SecurityException then falls back to getQIMEI inside getDeviceIdInternal.
        if (sdkInt <= 23) {
            return getDeviceIdInternal(context);
        }
        boolean hasPerm = PermissionsDispatcher.checkSelfPermission(context, PermissionsDispatcher.PHONE_PERMISSIONS);
        if (!hasPerm) {
            LogUtils.i("DeviceInfo", "getDeviceId mQIMEI = " + qimei);
            return getQIMEI();
        } else if (sdkInt < 26) {
            return getDeviceIdInternal(context);
        } else if (sdkInt <= 29) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = telephonyManager.getImei();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            LogUtils.i("DeviceInfo", "getDeviceId mDeviceId = " + deviceId + ", mQIMEI = " + qimei);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getQIMEI();
            }
            return null == deviceId ? "" : deviceId;
        } else {
            deviceId = getQIMEI();
            LogUtils.i("DeviceInfo", "getDeviceId android 10以上system = " + deviceId + ", mQIMEI = " + qimei);
            return deviceId;
        }
    }

    /**
     * Shared by the SDK 25 and lower paths: reads TelephonyManager.getDeviceId, falls back to
     * getQIMEI when that is empty or throws SecurityException, and caches the result in deviceId.
     */
    private static String getDeviceIdInternal(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getQIMEI();
        }
        LogUtils.i("DeviceInfo", "getDeviceIdInternal mDeviceId = " + deviceId);
        return null == deviceId ? "" : deviceId;
    }

    /**
     * 获得设备的电话号码。需要先检查是否有权限
     *
     * @param context 上下文参数
     */
    public static String getDevicePhoneNumber(Context context) {

        // Returns null when phone permission is missing, the line number is empty, or reading it
        // throws SecurityException.
        boolean hasPerm = PermissionsDispatcher.checkSelfPermission(context, PermissionsDispatcher.PHONE_PERMISSIONS);
        if (!hasPerm) {
            return null;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String phone = telephonyManager.getLine1Number();
            LogUtils.i("Device", "phone:" + phone);
            // replace removes every "+86" occurrence, e.g. "+86123" becomes "123".
            if (!TextUtils.isEmpty(phone)) {
                return phone.replace("+86", "");
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getQIMEI() {
        // Only a non-empty value is cached, so a missing Qimei instance returns an empty string
        // and is looked up again on the next call.
        if (!TextUtils.isEmpty(qimei)) {
            return qimei;
        }
        Qimei qimeiInstance = BeaconReport.getInstance().getQimei();
        if (qimeiInstance == null) {
            LogUtils.i("DeviceInfo", "getQIMEI null");
            return "";
        }
        qimei = qimeiInstance.getQimeiOld();
        return qimei;
    }

    /**
     * 获得设备的型号
     */
    public static String getModel() {
        // Build fields do not change while the process runs, so caching just skips repeated reads;
        // an empty Build value is re-read each call.
        if (!TextUtils.isEmpty(model)) {
            return model;
        }
        model = Build.MODEL;
        return model;
    }

    /**
     * 获得设备的品牌
     */
    public static String getBrand() {
        if (!TextUtils.isEmpty(brand)) {
            return brand;
        }
        brand = Build.BRAND;
        return brand;
    }

    /**
     * 获得系统版本号
     */
    public static String getVersionRelease() {
        if (!TextUtils.isEmpty(versionRelease)) {
            return versionRelease;
        }
        versionRelease = Build.VERSION.RELEASE;
        return versionRelease;
    }

    /**
     * 获取手机硬件唯一标识 androidId
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context ctx) {
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }

        // A Throwable from the lookup is logged and leaves the previous value, so the result stays
        // an empty string until a lookup succeeds.
        try {
            androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            LogUtils.e("DeviceInfo", e.toString());
        }

        return androidId;
    }
}

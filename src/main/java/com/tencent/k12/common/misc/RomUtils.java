/*
 * Tells ROMs apart by manufacturer name and by system properties read through reflection, and
 * compares dotted version strings. Each vendor check uses the manufacturer name, a system
 * property, or both.
 */
package com.tencent.k12.common.misc;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 判断手机厂商ROM（MIUI、EMUI、ColorOS、FuntouchOS、Flyme、360）及读取系统属性
 */
public class RomUtils {

    /**
     * 读取系统属性，读不到时返回null
     */
    public static String getSystemProperty(String key) {
        try {
            // SystemProperties is not public API, so its get method is looked up by reflection.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return TextUtils.isEmpty(value) ? null : value;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isManufacturer(String name) {
        // Case-insensitive substring match: "HUAWEI" becomes "huawei" and matches; a null
        // MANUFACTURER gives false.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(name);
    }

    public static boolean checkIsMiuiRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean checkIsHuaweiRom() {
        return isManufacturer("huawei");
    }

    public static boolean checkIsEmui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
    }

    /**
     * EMUI版本号，如 "EmotionUI_11.0.0" 得到 "11.0.0"；不是EMUI时为空串
     */
    public static String getEmuiVersionStr() {
        String emui = getSystemProperty("ro.build.version.emui");
        if (TextUtils.isEmpty(emui)) {
            return "";
        }
        int index = emui.indexOf('_');
        // Without an underscore the whole value is returned.
        return index >= 0 ? emui.substring(index + 1) : emui;
    }

    public static boolean checkIsOppoRom() {
        return isManufacturer("oppo") || !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"));
    }

    public static boolean checkIsVivoRom() {
        return isManufacturer("vivo") || !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"));
    }

    public static boolean checkIsMeizuRom() {
        // The Flyme check on Build.DISPLAY is case-sensitive.
        return isManufacturer("meizu") || (Build.DISPLAY != null && Build.DISPLAY.contains("Flyme"));
    }

    public static boolean checkIs360Rom() {
        return isManufacturer("qiku") || isManufacturer("360");
    }

    /**
     * 金立 M7
     */
    public static boolean checkIsGioneeM7() {
        // Any model containing M7 matches, for example "M7 Plus".
        return isManufacturer("gionee") && Build.MODEL != null && Build.MODEL.toUpperCase().contains("M7");
    }

    /**
     * 按点分的数字逐段比较版本号，如 "11.0.1" 大于 "11"；非数字段按0算
     *
     * @return 正数表示 v1 较新，0 相同，负数 v1 较旧
     */
    public static int compareVersion(String v1, String v2) {
        // null counts as no segments, so null compares equal to "0".
        String[] a = v1 == null ? new String[0] : v1.split("\\.");
        String[] b = v2 == null ? new String[0] : v2.split("\\.");
        // Example: for "11.0.1" against "11", segments 11/11 and 0/0 tie, then 1 against a padded
        // 0 returns 1.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x - y;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            // "1a" and an empty segment both parse as 0, so "1.x" equals "1.0".
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

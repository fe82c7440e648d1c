/*
 * isMIUI6 reads the ro.miui.ui.version.name property through the hidden SystemProperties class.
 * setStatusBarDarkMode reads a flag constant and calls the window's setExtraFlags, both by
 * reflection, and returns false on any failure.
 */
package com.tencent.edu.framework.compat.miui;

import android.view.Window;

import java.lang.reflect.Method;

/**
 * MIUI 6+ sets dark status bar icons through its own window extra flag.
 */
public class MiuiWindow {

    public static boolean isMIUI6() {
        String name = getSystemProperty("ro.miui.ui.version.name");
        if (name == null || !name.startsWith("V")) {
            return false;
        }
        try {
            // Example: "V8" gives 8, so true; "V5" gives false; a rest that is not an integer,
            // such as "V6.1", throws and gives false.
            return Integer.parseInt(name.substring(1)) >= 6;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean setStatusBarDarkMode(Window window, boolean isDark) {
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // The second argument is the mask, so only the dark bit changes: it is set when isDark
            // is true and cleared by passing 0 otherwise.
            setExtraFlags.invoke(window, isDark ? darkFlag : 0, darkFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null on any reflection failure, which isMIUI6 treats as not matching.
     */
    static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Reads the bit from a static constant and the current flags from an instance field, both by
 * reflection, then sets or clears that bit and reapplies the layout params.
 */
package com.tencent.edu.framework.compat.flyme;

import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * Flyme sets dark status bar icons through a private flag of the window's layout params.
 */
public class FlymeWindow {

    public static boolean setStatusBarDarkMode(Window window, boolean isDark) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // getInt(null) works because the constant is static; the flags field is read from this
            // window's params.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            meizuFlags.setInt(lp, isDark ? value | bit : value & ~bit);
            // Changing the field in lp has no effect until the params are set back on the window.
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

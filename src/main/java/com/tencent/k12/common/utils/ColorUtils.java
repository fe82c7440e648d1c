/*
 * Formats a color int as six uppercase hex digits by printing all eight and dropping the alpha
 * pair; for example, 0xFF3366CC becomes 3366CC.
 */
package com.tencent.k12.common.utils;

import androidx.annotation.ColorRes;

import com.tencent.k12.kernel.AppRunTime;

public class ColorUtils {

    /**
     * 将color的int转成16进制颜色值
     */
    public static String convertColorIntToHexString(int color) {
        String color32 = String.format("%08X", color);
        return color32.substring(2);
    }

    /**
     * 将colorRes的int转成16进制颜色值
     */
    public static String convertColorResToHexString(@ColorRes int colorRes) {
        // Resolves the color resource through the application's resources.
        return convertColorIntToHexString(AppRunTime.getInstance().getApplication().getResources().getColor(colorRes));
    }
}

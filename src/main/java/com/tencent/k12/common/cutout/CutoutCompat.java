/*
 * Chooses a notch-query implementation from the OS level and the ROM vendor. Callers get one
 * IDisplayCutout and query it with their Window.
 */
package com.tencent.k12.common.cutout;

import android.os.Build;

import com.tencent.k12.common.misc.RomUtils;

public class CutoutCompat {

    public static IDisplayCutout getDisplayCutout() {
        if (Build.VERSION.SDK_INT >= 28) {
            return new AndroidPDisplayCutout();
        } else if (Build.VERSION.SDK_INT < 27) {
            return new DefaultDisplayCutout();
        }
        // 9.0以下系统，判断不同厂商不同的ROM
        else if (RomUtils.checkIsMiuiRom()) {
            return new MiDisplayCutout();
        } else if (RomUtils.checkIsHuaweiRom()) {
            return new HwDisplayCutout();
        } else if (RomUtils.checkIsOppoRom()) {
            return new OppoDisplayCutout();
        } else if (RomUtils.checkIsVivoRom()) {
            return new VivoDisplayCutout();
        } else {
            return new DefaultDisplayCutout();
        }
    }
}

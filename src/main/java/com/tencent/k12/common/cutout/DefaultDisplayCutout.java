/*
 * Fallback for levels below 27 and unrecognised ROMs, reporting no notch and a height of zero for
 * any window.
 */
package com.tencent.k12.common.cutout;

import android.view.Window;

public class DefaultDisplayCutout implements IDisplayCutout {

    @Override public boolean hasCutoutInScreen(Window window) {
        return false;
    }

    @Override public int getCutoutHeight(Window window) {
        return 0;
    }
}

/*
 * Reports an OPPO notch from a package manager system feature, and a fixed height when that
 * feature is present.
 */
package com.tencent.k12.common.cutout;

import android.view.Window;

import androidx.annotation.RequiresApi;

/**
 * OPPO 的刘海屏由系统特性标出，刘海高度固定为 80px
 */
@RequiresApi(api = 27)
public class OppoDisplayCutout implements IDisplayCutout {

    /**
     * Raw pixels, not scaled by screen density.
     */
    private static final int OPPO_CUTOUT_HEIGHT = 80;

    @Override public boolean hasCutoutInScreen(Window window) {
        return window.getContext().getPackageManager()
                .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    @Override public int getCutoutHeight(Window window) {
        // Zero when the feature is absent.
        return hasCutoutInScreen(window) ? OPPO_CUTOUT_HEIGHT : 0;
    }
}

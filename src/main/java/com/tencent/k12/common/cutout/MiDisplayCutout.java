/*
 * Notch presence comes from a system property and is true only when it equals "1". The reported
 * notch height is simply the status bar height.
 */
package com.tencent.k12.common.cutout;

import android.text.TextUtils;
import android.view.Window;

import androidx.annotation.RequiresApi;

import com.tencent.k12.common.misc.RomUtils;
import com.tencent.k12.common.utils.MiscUtils;

@RequiresApi(api = 27)
public class MiDisplayCutout implements IDisplayCutout {

    @Override public boolean hasCutoutInScreen(Window window) {
        return TextUtils.equals(RomUtils.getSystemProperty("ro.miui.notch"), "1");
    }

    @Override public int getCutoutHeight(Window window) {
        return MiscUtils.getStatusBarHeight(window.getContext());
    }
}

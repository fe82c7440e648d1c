/*
 * Opens the MIUI overlay-permission page, with RomPermissionPage's fallback to app details.
 */
package com.tencent.k12.common.permission.rom;

import android.content.Context;

/**
 * MIUI 的悬浮窗授权页
 */
public class MiuiUtils {

    public static void applyMiuiPermission(Context context) {
        RomPermissionPage.open(context, RomPermissionPage.MIUI);
    }
}

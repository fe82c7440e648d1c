/*
 * Opens the Meizu overlay-permission page, with RomPermissionPage's fallback to app details.
 */
package com.tencent.k12.common.permission.rom;

import android.content.Context;

/**
 * Meizu ROM 的悬浮窗授权页
 */
public class MeizuUtils {

    public static void applyPermission(Context context) {
        RomPermissionPage.open(context, RomPermissionPage.MEIZU);
    }
}

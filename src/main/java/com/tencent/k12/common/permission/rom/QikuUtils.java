/*
 * Opens the Qiku overlay-permission page, with RomPermissionPage's fallback to app details.
 */
package com.tencent.k12.common.permission.rom;

import android.content.Context;

/**
 * Qiku ROM 的悬浮窗授权页
 */
public class QikuUtils {

    public static void applyPermission(Context context) {
        RomPermissionPage.open(context, RomPermissionPage.QIKU);
    }
}

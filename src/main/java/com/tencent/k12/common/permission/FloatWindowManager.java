/*
 * Handles the overlay (draw over other apps) permission. checkPermission answers whether it is
 * granted. applyPermission picks an OnConfirmResult for the API level or ROM, wrapping the
 * caller's callback, and passes it to showConfirmDialog, whose positive, negative and cancel
 * listeners all receive that same object. commonROMPermissionApplyInternal opens the system
 * settings page directly.
 */
package com.tencent.k12.common.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.tencent.k12.common.misc.RomUtils;
import com.tencent.k12.common.utils.LogUtils;

/**
 * 悬浮窗权限：检查是否已授权；未授权时弹出说明框，确认后按ROM打开对应的授权页
 */
public class FloatWindowManager {
    private static final String TAG = "FloatWindowManager";

    /**
     * 说明框的结果，true 为用户确认去授权
     */
    public interface OnConfirmResult {
        void confirmResult(boolean result);
    }

    public static boolean checkPermission(Context context) {
        // A null context is treated as not granted.
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        // Below API 23 there is no runtime overlay check, so the permission is reported as
        // granted.
        return true;
    }

    /**
     * 弹出说明框；确认后打开当前ROM的悬浮窗授权页，结果再交给 callback（可为null）
     */
    public static void applyPermission(Context context, OnConfirmResult callback) {
        OnConfirmResult confirm;
        // On API 23 and later the generic handler is used whatever the ROM; the ROM checks apply
        // only to older versions, and the first matching check wins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            confirm = new GenericOverlayConfirm(context, callback);
        } else if (RomUtils.checkIsMiuiRom()) {
            confirm = new MiuiOverlayConfirm(context, callback);
        } else if (RomUtils.checkIsMeizuRom()) {
            confirm = new MeizuOverlayConfirm(context, callback);
        } else if (RomUtils.checkIsHuaweiRom()) {
            confirm = new HuaweiOverlayConfirm(context, callback);
        } else if (RomUtils.checkIs360Rom()) {
            confirm = new QikuOverlayConfirm(context, callback);
        } else {
            confirm = new GenericOverlayConfirm(context, callback);
        }
        showConfirmDialog(context, confirm);
    }

    private static void showConfirmDialog(Context context, OnConfirmResult result) {
        // Failures while building or showing the dialog are only logged, so the caller gets no
        // exception.
        try {
            new AlertDialog.Builder(context)
                    .setCancelable(true)
                    .setTitle("")
                    .setMessage("您的手机没有授予悬浮窗权限，请开启后再试")
                    .setPositiveButton("现在去开启", new OverlayPositiveClickListener(result, context))
                    .setNegativeButton("暂不开启", new OverlayNegativeClickListener(result, context))
                    .setOnCancelListener(new OverlayCancelListener(result, context))
                    .create()
                    .show();
        } catch (Exception e) {
            LogUtils.e(TAG, "show confirm dialog failed: %s", e.toString());
        }
    }

    /**
     * 打开系统的悬浮窗授权页（API 23 起）
     */
    public static void commonROMPermissionApplyInternal(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package URI opens the page for this app; FLAG_ACTIVITY_NEW_TASK allows starting it
        // from a non-Activity context.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

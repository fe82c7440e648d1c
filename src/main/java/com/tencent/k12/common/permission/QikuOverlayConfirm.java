/*
 * Float-window confirmation wrapper for 360 ROMs: on confirm it calls QikuUtils.applyPermission,
 * on refusal it logs an error, and then it passes the result to the wrapped callback.
 */
package com.tencent.k12.common.permission;

import android.content.Context;

import com.tencent.k12.common.permission.rom.QikuUtils;
import com.tencent.k12.common.utils.LogUtils;

/**
 * 悬浮窗权限说明框的结果回调
 */
final class QikuOverlayConfirm implements FloatWindowManager.OnConfirmResult {
    final Context context;
    final FloatWindowManager.OnConfirmResult resultCallback;

    QikuOverlayConfirm(Context ctx, FloatWindowManager.OnConfirmResult callback) {
        context = ctx;
        resultCallback = callback;
    }

    @Override
    public void confirmResult(boolean result) {
        if (result) {
            QikuUtils.applyPermission(context);
        } else {
            LogUtils.e("FloatWindowManager", "ROM:360, user manually refuse OVERLAY_PERMISSION");
        }
        // The callback is optional; a null one means only the permission step runs.
        if (resultCallback != null) {
            resultCallback.confirmResult(result);
        }
    }
}

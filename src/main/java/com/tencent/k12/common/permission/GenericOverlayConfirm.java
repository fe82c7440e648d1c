/*
 * Wraps a caller's OnConfirmResult for the float-window explanation dialog. On confirm it opens
 * the common overlay-permission page through FloatWindowManager; on refusal it only logs. In both
 * cases it then forwards the same boolean to the wrapped callback, if one was given.
 */
package com.tencent.k12.common.permission;

import android.content.Context;
import android.util.Log;

import com.tencent.k12.common.utils.LogUtils;

/**
 * 悬浮窗权限说明框的结果回调
 */
final class GenericOverlayConfirm implements FloatWindowManager.OnConfirmResult {
    final Context context;
    final FloatWindowManager.OnConfirmResult resultCallback;

    GenericOverlayConfirm(Context ctx, FloatWindowManager.OnConfirmResult callback) {
        context = ctx;
        resultCallback = callback;
    }

    @Override
    public void confirmResult(boolean result) {
        if (result) {
            // A failure while opening the page is only logged, so the wrapped callback is still
            // told true.
            try {
                FloatWindowManager.commonROMPermissionApplyInternal(context);
            } catch (Exception e) {
                LogUtils.e("FloatWindowManager", Log.getStackTraceString(e));
            }
        } else {
            Log.d("FloatWindowManager", "user manually refuse OVERLAY_PERMISSION");
        }
        if (resultCallback != null) {
            resultCallback.confirmResult(result);
        }
    }
}

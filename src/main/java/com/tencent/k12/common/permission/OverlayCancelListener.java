/*
 * Cancel listener for the overlay-permission explanation dialog. It reports false to the callback
 * first, then dismisses the dialog only while Utils.isActivityValid accepts the context.
 */
package com.tencent.k12.common.permission;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.k12.common.utils.Utils;

/**
 * 弹出说明框点取消后回调
 */
final class OverlayCancelListener implements DialogInterface.OnCancelListener {
    final FloatWindowManager.OnConfirmResult resultCallback;
    final Context context;

    OverlayCancelListener(FloatWindowManager.OnConfirmResult callback, Context ctx) {
        resultCallback = callback;
        context = ctx;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The constructor does not check resultCallback, so a null callback throws here before the
        // dialog is dismissed.
        resultCallback.confirmResult(false);
        if (Utils.isActivityValid(context)) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}

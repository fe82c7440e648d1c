/*
 * Negative-button listener for the overlay-permission explanation dialog. It reports false to the
 * callback, then dismisses the dialog only if the context still counts as a valid activity.
 */
package com.tencent.k12.common.permission;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.k12.common.utils.Utils;

/**
 * 弹出说明框点取消后回调
 */
final class OverlayNegativeClickListener implements DialogInterface.OnClickListener {
    final FloatWindowManager.OnConfirmResult resultCallback;
    final Context context;

    OverlayNegativeClickListener(FloatWindowManager.OnConfirmResult resultCallback, Context context) {
        this.resultCallback = resultCallback;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback runs before the dismiss, so it is told even when the activity is no longer
        // valid and the dialog is left alone.
        resultCallback.confirmResult(false);
        if (Utils.isActivityValid(context)) {
            dialog.dismiss();
        }
    }
}

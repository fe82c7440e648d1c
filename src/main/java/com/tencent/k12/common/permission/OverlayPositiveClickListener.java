/*
 * Positive-button listener for the overlay-permission explanation dialog. It reports true to the
 * callback, which for the ROM wrappers opens the permission page. Then it dismisses the dialog if
 * the activity is still valid.
 */
package com.tencent.k12.common.permission;

import android.content.Context;
import android.content.DialogInterface;

import com.tencent.k12.common.utils.Utils;

/**
 * 弹出说明框点确认后回调
 */
final class OverlayPositiveClickListener implements DialogInterface.OnClickListener {
    final FloatWindowManager.OnConfirmResult resultCallback;
    final Context context;

    OverlayPositiveClickListener(FloatWindowManager.OnConfirmResult callback, Context ctx) {
        resultCallback = callback;
        context = ctx;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null callback throws here, because nothing checks it at construction.
        resultCallback.confirmResult(true);
        if (Utils.isActivityValid(context)) {
            dialog.dismiss();
        }
    }
}

/*
 * Dismiss listener that finishes the hosting activity when the dialog closes, so LiveWarning's
 * error dialog also ends its screen; a null or non-Activity context is left alone.
 */
package com.tencent.k12.module.audiovideo.session;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final Context context;
    FinishOnDismissListener(Context context){
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (null != context && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}

/*
 * Marks popup 3 as finished in PopupUtil whenever the welfare dialog closes by any path, the same
 * call the other welfare exits make.
 */
package com.tencent.k12.module.welfare;

import android.content.DialogInterface;

import com.tencent.k12.module.popup.PopupUtil;

class WelfareDialogDismissListener implements DialogInterface.OnDismissListener {
    final WelfareInfoCallback infoCallback;

    WelfareDialogDismissListener(WelfareInfoCallback infoCallback) {
        this.infoCallback = infoCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PopupUtil.setDlgFinished(3, true);
    }
}

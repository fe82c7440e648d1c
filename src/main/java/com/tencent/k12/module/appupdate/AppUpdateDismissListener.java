/*
 * Passes a dialog's dismiss event on to the update manager by calling its onDialogDismissed,
 * whatever dialog interface was dismissed.
 */
package com.tencent.k12.module.appupdate;

import android.content.DialogInterface;

/**
 * @brief 版本更新弹框消失监听
 */
class AppUpdateDismissListener implements DialogInterface.OnDismissListener {

    final AppUpdateMgr mgr;

    AppUpdateDismissListener(AppUpdateMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.mgr.onDialogDismissed();
    }
}

/*
 * Routes the dismissal to AppUpdateMgr.onDialogDismissed, where the manager decides what happens
 * after the dialog closes.
 */
package com.tencent.k12.module.appupdate;

import android.content.DialogInterface;

/**
 * @brief 安装失败提示框消失：和更新框一样交给管理器，强制更新时退出
 */
class InstallFailDismissListener implements DialogInterface.OnDismissListener {

    final AppUpdateMgr mgr;

    InstallFailDismissListener(AppUpdateMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mgr.onDialogDismissed();
    }
}

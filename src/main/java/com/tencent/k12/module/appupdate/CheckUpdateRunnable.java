/*
 * Reruns the manager's update check with the dialog flag and listener captured at construction, so
 * a retry behaves like the first call.
 */
package com.tencent.k12.module.appupdate;

/**
 * @brief 延迟重试更新检查
 */
class CheckUpdateRunnable implements Runnable {

    final AppUpdateMgr mgr;
    final boolean showDialog;
    final AppUpdateMgr.ICheckUpdateListener listener;

    CheckUpdateRunnable(AppUpdateMgr mgr, boolean showDialog, AppUpdateMgr.ICheckUpdateListener listener) {
        this.mgr = mgr;
        this.showDialog = showDialog;
        this.listener = listener;
    }

    @Override
    public void run() {
        mgr.checkUpdate(showDialog, listener);
    }
}

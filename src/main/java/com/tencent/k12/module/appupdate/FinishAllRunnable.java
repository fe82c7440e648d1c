/*
 * Calls finishAll on the app life object, but only when the stored check result is a forced
 * update; in any other case running it does nothing.
 */
package com.tencent.k12.module.appupdate;

import com.tencent.k12.kernel.AppRunTime;

/**
 * @brief 强制更新时，安装界面打开后关闭本应用的所有页面
 */
class FinishAllRunnable implements Runnable {

    final AppUpdateMgr mgr;

    FinishAllRunnable(AppUpdateMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        if (mgr.updateResult == AppUpdateMgr.UpdateResult.Res_Force_Udpate) {
            AppRunTime.getInstance().getAppLife().finishAll();
        }
    }
}

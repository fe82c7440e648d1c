/*
 * Wraps the call that ends the app process so it can be handed to code that takes a Runnable.
 */
package com.tencent.k12.module.appupdate;

import com.tencent.k12.common.utils.MiscUtils;

/**
 * @brief 强制更新未完成时退出应用
 */
class ExitAppRunnable implements Runnable {

    final AppUpdateMgr mgr;

    ExitAppRunnable(AppUpdateMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        MiscUtils.exitAppProcress();
    }
}

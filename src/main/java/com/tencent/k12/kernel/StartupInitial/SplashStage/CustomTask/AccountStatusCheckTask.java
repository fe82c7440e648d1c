/*
 * Runs a deferred account-status query only if a user is still logged in: it calls
 * CancelAccountWns when the login is valid, and otherwise only logs, quoting the owner's delay.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.personalcenter.cancelaccount.CancelAccountWns;

class AccountStatusCheckTask implements Runnable {

    final StartupInitGetAccountStatus owner;

    AccountStatusCheckTask(StartupInitGetAccountStatus startupInitGetAccountStatus) {
        this.owner = startupInitGetAccountStatus;
    }

    @Override
    public void run() {
        // Login is checked when the task runs, not when it is scheduled, because the user may have
        // logged out during the delay.
        if (MiscUtils.isUserLoginStatusValid()) {
            CancelAccountWns.getAccountStatus();
        } else {
            LogUtils.d("StartupInitGetAccountStatus", "getAccountStatus, notify login and startup, but logout after %d second",
                    StartupInitGetAccountStatus.delay);
        }
    }
}

/*
 * Runnable that asks CancelAccountWns for the account status each time it runs, with no login
 * check first.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import com.tencent.k12.module.personalcenter.cancelaccount.CancelAccountWns;

class AccountStatusQueryTask implements Runnable {

    final StartupInitGetAccountStatus owner;

    AccountStatusQueryTask(StartupInitGetAccountStatus startupInitGetAccountStatus) {
        this.owner = startupInitGetAccountStatus;
    }

    @Override
    public void run() {
        CancelAccountWns.getAccountStatus();
    }
}

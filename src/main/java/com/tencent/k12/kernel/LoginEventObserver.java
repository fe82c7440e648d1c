package com.tencent.k12.kernel;

import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LoginObserver;
import com.tencent.k12.kernel.report.Report;

/**
 * Handles login completion: reports the account and then clears the user data cached in MemoryDB.
 */
class LoginEventObserver extends LoginObserver {
    final AppRunTime appRunTime;

    LoginEventObserver(AppRunTime appRunTime, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.appRunTime = appRunTime;
    }

    @Override
    public void onLoginCompleted(LoginDef.ResultCode resultCode, LoginDef.LoginParam loginParam) {
        if (loginParam != null) {
            // Skipped when no login parameters arrive, so no account id is reported.
            Report.onLoginCompleted(loginParam.accountId);
        }
        // Runs whatever the result code, so a failed login also clears cached user data.
        MemoryDB.clearUserData();
    }
}

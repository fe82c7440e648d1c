/*
 * Runs the steps that follow a successful login: it broadcasts SUCCESS with code 0 on ev_Login,
 * tags crash reports with the current account id and ends the static LoginMgr.loginTimeTest.
 */
package com.tencent.k12.kernel.login.mgr;

import android.content.Context;

import com.tencent.feedback.eup.CrashReport;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.action.LoginNotify;
import com.tencent.k12.kernel.login.misc.LoginDef;

class LoginSuccessTask implements Runnable {
    final LoginMgr loginMgr;

    LoginSuccessTask(LoginMgr loginMgr) {
        this.loginMgr = loginMgr;
    }

    @Override
    public void run() {
        LoginNotify.notify(LoginDef.ResultCode.SUCCESS, 0, null, "ev_Login");
        Context context = AppRunTime.getInstance().getApplication().getApplicationContext();
        String accountId = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
        // The crash-report user id is skipped when either the context or the account id is null.
        if (context != null && accountId != null) {
            CrashReport.setUserId(context, accountId);
        }

        LoginMgr.loginTimeTest.endTest();
    }
}

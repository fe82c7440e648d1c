/*
 * Runs once a login has succeeded. It publishes a SUCCESS result on ev_Login and then tags crash
 * reports with the current account id.
 */
package com.tencent.k12.kernel.login.mgr;

import android.content.Context;

import com.tencent.feedback.eup.CrashReport;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.action.LoginNotify;
import com.tencent.k12.kernel.login.misc.LoginDef;

class LoginSuccessRunnable implements Runnable {
    final LoginMgr loginMgr;

    LoginSuccessRunnable(LoginMgr mgr) {
        this.loginMgr = mgr;

    }

    @Override
    public void run() {
        // Code 0 and a null message accompany the SUCCESS result.
        LoginNotify.notify(LoginDef.ResultCode.SUCCESS, 0, null, "ev_Login");
        LogUtils.i("loginMgr", "onLoginFinished" + AppRunTime.getInstance().getCurrentActivity());
        Context context = AppRunTime.getInstance().getApplication().getApplicationContext();
        // Expects current account data to exist; the check below covers only a null context or a
        // null account id.
        String accountId = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
        if (context != null && accountId != null) {
            CrashReport.setUserId(context, accountId);
        }
    }
}

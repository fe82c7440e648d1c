/*
 * Runs on the UI thread as the last step of a login: it reports success through TinyLoginInternal,
 * then tags crash reports with the current account id.
 */
package com.tencent.k12.kernel.login2.tinylogin;

import android.content.Context;

import com.tencent.feedback.eup.CrashReport;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.mgr.AccountMgr;

class LoginCompleteRunnable implements Runnable {

    final TinyLoginInternal internal;

    LoginCompleteRunnable(TinyLoginInternal internal) {
        this.internal = internal;
    }

    @Override
    public void run() {
        internal.handleLoginSuccess();
        Context context = AppRunTime.getInstance().getApplication().getApplicationContext();
        String userId = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
        // Crash reports are tagged only when both the context and the account id are non-null.
        if (context != null && userId != null) {
            CrashReport.setUserId(context, userId);
        }
    }
}

/*
 * Performs a local logout with no network step: it clears the current account data, sets the login
 * type to 1001 and clears PhoneTinyLogin's success flag.
 */
package com.tencent.k12.kernel.login2;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.action.LoginNotify;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.login2.phone.PhoneTinyLogin;

final class LogoutRunnable implements Runnable {

    @Override
    public void run() {
        LoginDef.ResultCode resultCode = LoginDef.ResultCode.SUCCESS;
        AccountMgr.getInstance().resetCurrentAccountData();
        LoginStatus.setLoginType(1001);
        PhoneTinyLogin.setLoginSuccess(false);

        LogUtils.i("K12ChannelK12Logout", "logoutInternal, logout success");

        // Listeners are notified last, so they see the already reset state. The code is always
        // SUCCESS because nothing above reports failure.
        LoginNotify.notify(resultCode, -1, null, "ev_Loginout");
    }
}

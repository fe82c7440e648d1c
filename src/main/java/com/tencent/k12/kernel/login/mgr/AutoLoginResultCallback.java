/*
 * Ends the timing and the login state for a WNS auto-login of a non-QQ account, then reports the
 * result. Result code 0 is success; any other code becomes a FAIL notification on ev_Login.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.action.LoginNotify;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.kernel.login2.phone.PhoneWnsLogin;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

/**
 * WNS auto-login result for WeChat and mobile accounts. The stored account and login type stay as
 * they are; only the session is renewed.
 */
class AutoLoginResultCallback extends RemoteCallback.LoginCallback {
    final LoginMgr loginMgr;

    AutoLoginResultCallback(LoginMgr loginMgr) {
        this.loginMgr = loginMgr;
    }

    @Override
    public void onLoginFinished(RemoteData.LoginArgs loginArgs, RemoteData.LoginResult result) {
        // Both calls run before the result check, so the login-in-progress state also ends on
        // failure.
        LoginMgr.loginTimeTest.endTest();
        LoginStatus.endLogin();
        if (result.getResultCode() == 0) {
            if (KernelUtil.isMobileLogin()) {
                // Mobile logins also mark the phone WNS auth and login as done; WeChat logins skip
                // this step.
                PhoneWnsLogin.setWnsAuthSuccess(true);
                PhoneWnsLogin.setWnsLoginSuccess(true);
            }
            loginMgr.notifyLoginSuccess();
        } else {
            LogUtils.e("loginMgr", "autoLogin fail, resultCode:" + result.getResultCode());
            // Passes on the WNS result code and message so ev_Login observers can show or log
            // them.
            LoginNotify.notify(LoginDef.ResultCode.FAIL, result.getResultCode(), result.getErrMsg(), "ev_Login");
        }
    }
}

/*
 * Turns an OAuth result into a login. Result code 0 continues with LoginMgr.loginWithAccount using
 * the returned account name and uid. Any other code is logged and broadcast as a FAIL on ev_Login
 * with the result's code and message.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.action.LoginNotify;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

class OAuthResultCallback extends RemoteCallback.OAuthLocalCallback {
    final LoginMgr loginMgr;

    OAuthResultCallback(LoginMgr loginMgr) {
        this.loginMgr = loginMgr;
    }

    @Override
    public void onAuthFinished(RemoteData.AuthArgs authArgs, RemoteData.OAuthResult oAuthResult) {
        if (oAuthResult.getResultCode() == 0) {
            this.loginMgr.loginWithAccount(oAuthResult.getAccountInfo().getNameAccount(), oAuthResult.getAccountInfo().getUid());
        } else {
            LogUtils.e("loginMgr", "mOAuthLocalCallback, login fail, resultCode:" + oAuthResult.getResultCode());
            LoginNotify.notify(LoginDef.ResultCode.FAIL, oAuthResult.getResultCode(), oAuthResult.getErrorMessage(), "ev_Login");
        }
    }
}

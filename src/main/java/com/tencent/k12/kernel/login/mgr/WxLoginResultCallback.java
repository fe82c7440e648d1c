/*
 * Continues a WeChat login after the remote login step. A non-zero result code is broadcast as a
 * FAIL on ev_Login. Code 0 stores the returned account, clears LoginMgr's passwordLoginSuppressed
 * flag and starts fetching WeChat user info through a new WxUserInfoCallback.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.action.LoginNotify;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login2.info.Wns2K12Account;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

class WxLoginResultCallback extends RemoteCallback.LoginCallback {
    final LoginMgr loginMgr;

    WxLoginResultCallback(LoginMgr loginMgr) {
        this.loginMgr = loginMgr;
    }

    @Override
    public void onLoginFinished(RemoteData.LoginArgs loginArgs, RemoteData.LoginResult loginResult) {
        LogUtils.e("loginMgr", "wxlogin resultCode:" + loginResult.getResultCode());
        if (loginResult.getResultCode() != 0) {
            LogUtils.e("loginMgr", "login fail! resultCode:" + loginResult.getResultCode());
            LoginNotify.notify(LoginDef.ResultCode.FAIL, loginResult.getResultCode(), loginResult.getErrMsg(), "ev_Login");
            return;
        } else {
            // Without account info nothing is stored, but the flag is still cleared and the
            // user-info fetch still starts.
            if (loginResult.getAccountInfo() != null) {
                AccountMgr accountMgr = AccountMgr.getInstance();
                accountMgr.setCurrentAccountData(Wns2K12Account.transferWns2TinyAccount(loginResult.getAccountInfo()), 2);
                AccountMgr.getInstance().saveLatestAccountName(loginResult.getAccountInfo().getNameAccount());
                AccountMgr.getInstance().saveLatestLoginAccountId(loginResult.getAccountInfo().getUid());
            }
            this.loginMgr.passwordLoginSuppressed = false;
            // Each login gets a fresh WxUserInfoCallback, so its retry count starts at 0.
            this.loginMgr.wechatLoginAction.fetchUserInfo(new WxUserInfoCallback(this));
            return;
        }
    }
}

/*
 * Completes a quick login once OAuth finishes. On success it saves the account info and login
 * cookies through the LoginListener, logs into WNS with the name account, and records a refresh
 * time and the account id in UserDB. On failure it broadcasts a FAIL ev_Login.
 */
package com.tencent.k12.kernel.login.action;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login.mgr.LoginMgr;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

import oicq.wlogin_sdk.request.WtloginHelper;

class QuickLoginAuthCallback extends RemoteCallback.OAuthLocalCallback {
    final LoginListener listener;
    final String account;
    final WtloginHelper.QuickLoginParam quickLoginParam;

    QuickLoginAuthCallback(LoginListener loginListener, String nameAccount, WtloginHelper.QuickLoginParam quickLoginParam) {
        listener = loginListener;
        account = nameAccount;
        this.quickLoginParam = quickLoginParam;
    }

    @Override
    public void onAuthFinished(final RemoteData.AuthArgs args, final RemoteData.OAuthResult result) {
        final int resultCode = result.getResultCode();
        LogUtils.i(LoginListener.TAG, "onAuthFinished, resultCode is " + resultCode);
        // The account info from the result and the cookies from the quick-login signature are
        // stored before wnsLogin is called. That call uses the name account taken from the OAuth
        // result, not the stored account field.
        if (0 == resultCode) {
            listener.saveAccountInfo(account, result);
            listener.setLoginCookies(account, quickLoginParam.userSigInfo);
            LoginMgr.getInstance().wnsLogin(result.getAccountInfo().getNameAccount());
            // Both UserDB writes are skipped when there is no current account data. The refresh
            // time is the current wall-clock time in milliseconds, and the account id is stored as
            // a string.
            if (AccountMgr.getInstance().getCurrentAccountData() != null) {
                UserDB.writeValueAsync(null, "login_skey_freshtime", String.valueOf(System.currentTimeMillis()));
                UserDB.writeValueAsync(null, "login_userAccout",
                        String.valueOf(AccountMgr.getInstance().getCurrentAccountData().getAccountId()));
            }
        } else {
            // The server's result code and error message are passed through to listeners of
            // ev_Login.
            LoginNotify.notify(LoginDef.ResultCode.FAIL, resultCode, result.getErrorMessage(), "ev_Login");
        }
    }

}

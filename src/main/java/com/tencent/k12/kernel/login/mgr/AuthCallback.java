/*
 * Handles the result of an authentication request. For actions 105 and 112, a zero result does
 * four things: it stores the returned tickets and PS key map through WnsLoginCookie, passes the
 * account name to LoginMgr.wnsLogin, and, when an account is current, queues the refresh time and
 * account id for writing to UserDB. Result codes 2 and 583 for those actions are only logged. Any
 * other failure, and any action that is not handled by its own case, publishes a FAIL notification
 * on ev_Login.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.kernel.login.action.LoginNotify;
import com.tencent.k12.kernel.login.misc.LoginAuthCallback;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login2.cookie.WnsLoginCookie;
import com.tencent.wns.ipc.RemoteData;

class AuthCallback extends LoginAuthCallback {
    final LoginMgr loginMgr;

    AuthCallback(LoginMgr mgr) {
        this.loginMgr = mgr;
    }

    @Override
    public void onAuthFinished(RemoteData.AuthArgs authArgs, RemoteData.AuthResult authResult) {
        // Read once and shared by every branch below, including the default case.
        int resultCode = authResult.getResultCode();
        switch (authArgs.getAction()) {
            case 105:
            case 112:
                // Success path; the tickets and PS key map are stored before wnsLogin is called
                // with the same account name.
                if (resultCode == 0) {
                    LogUtils.i("loginMgr", "onAuthFinished, login success");
                    WnsLoginCookie.saveTickets(authResult.getAccountInfo().getNameAccount(), authResult.getTicket());
                    WnsLoginCookie.setPSKeyMap(authResult.getTicket().getpSkeyMap());
                    this.loginMgr.wnsLogin(authResult.getAccountInfo().getNameAccount());
                    // Without current account data nothing is persisted, because getAccountId
                    // would otherwise be called on null.
                    if (AccountMgr.getInstance().getCurrentAccountData() != null) {
                        // Both writes are asynchronous; the freshness value is epoch milliseconds
                        // stored as a string.
                        UserDB.writeValueAsync(null, "login_skey_freshtime", String.valueOf(System.currentTimeMillis()));
                        UserDB.writeValueAsync(null, "login_userAccout", String.valueOf(AccountMgr.getInstance().getCurrentAccountData().getAccountId()));
                        return;
                    }
                    return;
                } else if (2 == resultCode) {
                    LogUtils.e("loginMgr", "onAuthFinished, login fail, VERIFYCODE");
                    return;
                } else if (583 == resultCode) {
                    LogUtils.e("loginMgr", "onAuthFinished, login fail, LOGOUT_CLEAR");
                    return;
                } else {
                    LogUtils.e("loginMgr", "onAuthFinished, login fail");
                    // Only unrecognised result codes for these actions carry the code and error
                    // message to ev_Login listeners.
                    LoginNotify.notify(LoginDef.ResultCode.FAIL, resultCode, authResult.getErrorMessage(), "ev_Login");
                    return;
                }
            // Action 106 is only logged and never notifies.
            case 106:
                LogUtils.i("loginMgr", "onAuthFinished, ACTION_REFRESH_VERIFY_CODE");
                return;
            // Any other action is treated as a failed login, whatever its result code.
            default:
                LogUtils.e("loginMgr", "onAuthFinished, login fail");
                LoginNotify.notify(LoginDef.ResultCode.FAIL, resultCode, authResult.getErrorMessage(), "ev_Login");
                return;
        }
    }


}

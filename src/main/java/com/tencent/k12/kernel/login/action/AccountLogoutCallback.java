/*
 * Receives the end of a logout tied to one account and passes its result code, with that account,
 * to Logout.logoutInternal.
 */
package com.tencent.k12.kernel.login.action;

import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

final class AccountLogoutCallback extends RemoteCallback.LogoutCallback {
    final String account;

    AccountLogoutCallback(String account) {
        this.account = account;
    }

    @Override
    public void onLogoutFinished(RemoteData.LogoutArgs logoutArgs, RemoteData.LogoutResult logoutResult) {
        Logout.logoutInternal(logoutResult.getResultCode(), account);
    }
}

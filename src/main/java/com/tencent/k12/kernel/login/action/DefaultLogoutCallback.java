/*
 * Passes a finished logout's result code to Logout.logoutInternal with a null account, so no
 * account is named for this logout.
 */
package com.tencent.k12.kernel.login.action;

import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

final class DefaultLogoutCallback extends RemoteCallback.LogoutCallback {
    @Override
    public void onLogoutFinished(RemoteData.LogoutArgs logoutArgs, RemoteData.LogoutResult logoutResult) {
        Logout.logoutInternal(logoutResult.getResultCode(), null);
    }
}

/*
 * Second step of WeChatLogin.login: once the logout of all accounts finishes, it starts the OAuth
 * password exchange with the stored code and the caller's OAuth callback.
 */
package com.tencent.k12.kernel.login.action;

import com.tencent.k12.kernel.protocol.WnsClientWrapper;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;

class OAuthPasswordLogoutCallback extends RemoteCallback.LogoutCallback {
    final WeChatLogin login;
    final String account;
    final RemoteCallback.OAuthLocalCallback callback;

    OAuthPasswordLogoutCallback(WeChatLogin weChatLogin, String code, RemoteCallback.OAuthLocalCallback callback1) {
        login = weChatLogin;
        account = code;
        callback = callback1;
    }

    @Override
    public void onLogoutFinished(RemoteData.LogoutArgs logoutArgs, RemoteData.LogoutResult logoutResult) {
        // The logout result is not checked, so the OAuth request is sent whether or not the logout
        // succeeded.
        WnsClientWrapper.getInstance().oAuthPassword(account, callback, 1);
    }
}

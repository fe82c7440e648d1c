/*
 * Passes MobileUserInfoRequester results for WeChatLogin.requestUserInfo on to a
 * MobileLoginManager.OnUserInfoListener unchanged. Success delivers cookie expiry, cookie and key,
 * and errors deliver the code and message.
 */
package com.tencent.k12.kernel.login.action;

import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.kernel.login.mobile.helper.MobileUserInfoRequester;

class WeChatUserInfoResponseListener implements MobileUserInfoRequester.OnResponseListener {
    final WeChatLogin login;
    final MobileLoginManager.OnUserInfoListener listener;

    WeChatUserInfoResponseListener(WeChatLogin weChatLogin, MobileLoginManager.OnUserInfoListener onUserInfoListener) {
        login = weChatLogin;
        listener = onUserInfoListener;
    }

    @Override
    public void onSuccess(long cookieExpireTime, String cookie, String key) {
        // If no listener was given, responses in both callbacks are dropped without error.
        if (listener != null)
            listener.onSuccess(cookieExpireTime, cookie, key);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (listener != null)
            listener.onError(errCode, errMsg);
    }
}

/*
 * Adapts MobileUserInfoRequester responses to a MobileLoginManager.OnUserInfoListener. It passes
 * the success data (cookie expiry time, cookie and key) or the error code and message through
 * unchanged.
 */
package com.tencent.k12.kernel.login.action;

import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;
import com.tencent.k12.kernel.login.mobile.helper.MobileUserInfoRequester;

class FastLoginResponseListener implements MobileUserInfoRequester.OnResponseListener {
    final FastLogin login;
    final MobileLoginManager.OnUserInfoListener listener;

    FastLoginResponseListener(FastLogin fastLogin, MobileLoginManager.OnUserInfoListener onUserInfoListener) {
        login = fastLogin;
        listener = onUserInfoListener;
    }

    @Override
    public void onSuccess(long cookieExpireTime, String cookie, String key) {
        // A null listener is allowed, and the response is then dropped silently in both callbacks.
        if (listener != null)
            listener.onSuccess(cookieExpireTime, cookie, key);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (listener != null)
            listener.onError(errCode, errMsg);
    }
}

/*
 * Forwards the boolean result or the error message of a password-status query to an optional
 * OnPasswordStatusListener, and does nothing when none was supplied. Unlike the binding and update
 * listeners, it does no logging, reporting or flag change.
 */
package com.tencent.k12.kernel.login.mobile.helper;

import com.tencent.k12.module.mobile.helper.PasswordStatusRequester;

class PasswordStatusResponseListener implements PasswordStatusRequester.OnResponseListener {
    final MobileLoginManager loginManager;
    final MobileLoginManager.OnPasswordStatusListener listener;

    PasswordStatusResponseListener(MobileLoginManager loginManager, MobileLoginManager.OnPasswordStatusListener listener) {
        this.loginManager = loginManager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(boolean result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    public void onError(String errMsg) {
        if (listener != null) {
            listener.onError(errMsg);
        }
    }
}

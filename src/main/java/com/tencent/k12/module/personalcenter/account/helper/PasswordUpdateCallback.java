/*
 * Adapts the login manager's password-update callback to IPasswordLogic.OnUpdateListener, passing
 * success and the error code and message through unchanged.
 */
package com.tencent.k12.module.personalcenter.account.helper;

import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;

class PasswordUpdateCallback implements MobileLoginManager.OnPasswordUpdateListener{
    final PasswordModifyLogic logic;
    final IPasswordLogic.OnUpdateListener listener;

    PasswordUpdateCallback(PasswordModifyLogic logic, IPasswordLogic.OnUpdateListener listener) {
        this.logic = logic;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        // A null listener makes both outcomes a no-op.
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (listener != null) {
            listener.onError(errorCode, errorMsg);
        }
    }
}

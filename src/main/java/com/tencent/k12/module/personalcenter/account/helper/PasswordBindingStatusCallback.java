/*
 * Adapts the login manager's binding-status callback to IPasswordLogic.OnBindingStatusListener,
 * forwarding the bind flag and error message and dropping the number the manager reports.
 */
package com.tencent.k12.module.personalcenter.account.helper;

import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;

class PasswordBindingStatusCallback implements MobileLoginManager.OnMobileBindingStatusListener{
    final PasswordModifyLogic logic;
    final IPasswordLogic.OnBindingStatusListener listener;

    PasswordBindingStatusCallback(PasswordModifyLogic logic, IPasswordLogic.OnBindingStatusListener listener) {
        this.logic = logic;
        this.listener = listener;
    }

    @Override
    public void onSuccess(boolean bind, String number) {
        // A null listener is allowed, and the result is then discarded instead of causing a
        // NullPointerException.
        if (listener != null) {
            listener.onSuccess(bind);
        }
    }

    @Override
    public void onError(String message) {
        if (listener != null) {
            listener.onError(message);
        }
    }
}

/*
 * Second step of the status check. It keeps the phone flag and masked number from the binding
 * reply and, once the password status arrives, passes all three to the presenter reached through
 * the binding listener.
 */
package com.tencent.k12.module.mobile.presenter;

import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;

class PasswordStatusListener implements MobileLoginManager.OnPasswordStatusListener {

    final BindingStatusListener bindingListener;
    final boolean isSetPhone;
    final String maskPhone;

    PasswordStatusListener(BindingStatusListener bindingListener, boolean isSetPhone, String maskPhone) {
        this.bindingListener = bindingListener;
        this.isSetPhone = isSetPhone;
        this.maskPhone = maskPhone;
    }

    @Override
    public void onSuccess(boolean isSetPwd) {
        bindingListener.presenter.showByStatus(isSetPhone, isSetPwd, maskPhone);
    }

    @Override
    public void onError(String errMsg) {}
}

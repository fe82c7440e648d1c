/*
 * Receives the phone-binding result and chains it into a password-status request, carrying the
 * phone flag and masked number forward so the presenter can decide once both answers have arrived.
 */
package com.tencent.k12.module.mobile.presenter;

import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;

class BindingStatusListener implements MobileLoginManager.OnMobileBindingStatusListener {

    final MobileSupportPresenter presenter;

    BindingStatusListener(MobileSupportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(boolean isSetPhone, String maskPhone) {
        presenter.loginManager.requestPasswordStatus(
                new PasswordStatusListener(this, isSetPhone, maskPhone));
    }

    @Override
    public void onError(String errMsg) {}
}

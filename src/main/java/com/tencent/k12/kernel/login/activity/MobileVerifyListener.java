package com.tencent.k12.kernel.login.activity;

import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;

class MobileVerifyListener implements MobileLoginManager.OnVerifyListener {
    final LoginCustomMobileView view;
            final String phone;
            final String code;
            final String ticket;

    MobileVerifyListener(LoginCustomMobileView view, String phone, String code, String ticket) {
        this.view = view;
        this.phone = phone;
        this.code = code;
        this.ticket = ticket;
    }

    /**
     * Only an existing account goes on to code login with the stored phone, code and ticket.
     * Otherwise onLoginError gets an empty message.
     */
    @Override
    public void onSuccess(boolean isExisted) {
        if (isExisted) {
            view.loginWithMobile(phone, code, ticket, view.verifyType);
        } else {
            view.onLoginError("");
        }
    }

    @Override
    public void onError(String err) {
        view.onLoginError(err);
    }
}

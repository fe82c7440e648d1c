/*
 * Forwards the mobile view's login events to LoginCustomView: a started login shows the loading
 * dialog on mActivity, an invalid login closes it, and a password-setting request goes to
 * loginActionListener or is dropped when that listener is null.
 */
package com.tencent.k12.kernel.login.activity;

class MobileLoginListenerImpl implements LoginCustomMobileView.OnMobileLoginListener {
    final LoginCustomView view;

    MobileLoginListenerImpl(LoginCustomView view) {
        this.view = view;
    }

    @Override
    public void onStartLogin() {
        view.showLoadingDialog(view.mActivity);
    }

    @Override
    public void onInValidLogin() {
        view.closeLoginLoadingDialog();
    }

    @Override
    public void onShowPswSetting(String phone) {
        if (view.loginActionListener != null) {
            view.loginActionListener.onShowPswSetting(phone);
        }
    }
}

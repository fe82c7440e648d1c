/*
 * Hides the LoginDialog as soon as a login starts; password-setting requests are ignored in the
 * dialog flow.
 */
package com.tencent.k12.kernel.login.activity;

class LoginDialogActionListener implements LoginCustomView.OnLoginActionListener {
    final LoginDialog dialog;

    LoginDialogActionListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStartLogin() {
        dialog.hide();
    }

    @Override
    public void onShowPswSetting(String password) {
    }
}

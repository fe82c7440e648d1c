/*
 * Records on the LoginActivity whether a password-setting step is pending: starting a login clears
 * the flag and the text, while a password-setting request sets the flag and keeps the password.
 */
package com.tencent.k12.kernel.login.activity;

class LoginActivityActionListener implements LoginCustomView.OnLoginActionListener {
    final LoginActivity activity;

    LoginActivityActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartLogin() {
        this.activity.pendingFlag = false;
        this.activity.pendingText = "";
    }

    @Override
    public void onShowPswSetting(String password) {
        this.activity.pendingFlag = true;
        this.activity.pendingText = password;
    }
}

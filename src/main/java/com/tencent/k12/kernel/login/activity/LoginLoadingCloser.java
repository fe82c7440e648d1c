/*
 * Wraps closeLoginLoadingDialog of a LoginCustomView in a Runnable so the call can be posted to
 * run later.
 */
package com.tencent.k12.kernel.login.activity;

class LoginLoadingCloser implements Runnable {

    final LoginCustomView loginView;

    LoginLoadingCloser(LoginCustomView view) {
        loginView = view;
    }

    @Override
    public void run() {
        loginView.closeLoginLoadingDialog();
    }
}

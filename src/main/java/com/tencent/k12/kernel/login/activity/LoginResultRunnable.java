/*
 * Runs on the UI thread with the login result pair and applies it to the LoginDialog. Success
 * marks the login handled and starts the telephone check, a user cancel only logs, and other
 * failures may show the error message. Every outcome then notifies the dialog callback and closes
 * the loading dialog.
 */
package com.tencent.k12.kernel.login.activity;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.k12.common.misc.ParamRunnable;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.misc.LoginDef;

class LoginResultRunnable extends ParamRunnable<Pair<LoginDef.ResultCode, LoginDef.LoginParam>> {
    final LoginCompletedObserver observer;
    final LoginDef.ResultCode resultCode;

    LoginResultRunnable(LoginCompletedObserver observer, LoginDef.ResultCode resultCode) {
        this.observer = observer;
        this.resultCode = resultCode;
    }

    @Override
    public void runWithParam(Pair<LoginDef.ResultCode, LoginDef.LoginParam> loginResult) {
        if (loginResult.first == LoginDef.ResultCode.SUCCESS) {
            this.observer.dialog.loginHandled = true;
            this.observer.dialog.checkUserTelephone();
        } else if (loginResult.first == LoginDef.ResultCode.FAIL_CANCEL) {
            LogUtils.i("loginDialog", "user cancel loginDialog login fail");
        } else {
            // Other failures read param.message, so param must be non-null here. An empty
            // message shows no toast.
            if (TextUtils.isEmpty(loginResult.second.message)) {
                LogUtils.d("loginDialog", "user loginDialog login fail unerrormessage");
            } else {
                LogUtils.d("loginDialog", "user loginDialog login fail errormessage");
                this.observer.dialog.loginView.LoginToast(loginResult.second.message);
            }
        }
        // The callback gets the code stored at construction, which LoginCompletedObserver sets to
        // the same code as the pair's first value.
        if (observer.dialog.callback != null) {
            observer.dialog.callback.onLoginComplete(resultCode);
        }
        // Reached on every branch, so the loading dialog closes even after a cancel.
        observer.dialog.loginView.closeLoginLoadingDialog();
    }
}

/*
 * Turns the result of a phone login for one number into feedback on the view. A code login that
 * still needs a password hands the phone to the view's listener for password setting. An invalid
 * login marks the matching field in red or shows a toast, then notifies that listener. The error
 * and unbind callbacks are empty.
 */
package com.tencent.k12.kernel.login.activity;

import android.graphics.Color;
import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.login.mobile.helper.MobileLoginManager;

class MobileLoginListener implements MobileLoginManager.OnLoginListener {
    final LoginCustomMobileView view;
            final String phone;

    MobileLoginListener(LoginCustomMobileView view, String phone) {
        this.view = view;
        this.phone = phone;
    }

    @Override
    public void onLogin(boolean needSetPsw) {
        LogUtils.i("CustomMobileView", "onLogin, isPswLogin: " + (view.passwordLoginMode ? "true" : "false") + ", needSetPsw: " + (needSetPsw ? "true" : "false"));
        if (!view.passwordLoginMode && needSetPsw) {
            // code login and has not set password, should go into set password page
            view.loginListener.onShowPswSetting(phone);
        }
    }

    @Override
    public void onInvalid(int errCode) {
        // Code 200014 counts as not registered only in password mode. In code-login mode the same
        // code falls through to the generic toast.
        if (errCode == 200014 && view.passwordLoginMode) {
            LogUtils.i("CustomMobileView", "phone: " + phone + " is not registered");
            view.phoneDivider.setBackgroundColor(Color.parseColor("#FF3B30"));
            view.phoneErrorText.setText(R.string.mobile_number_edit_not_register);
            view.phoneErrorText.setVisibility(View.VISIBLE);
        } else {
            // Code 300002 in password mode turns the password divider red and shows its error
            // text. Any other case shows a toast with the raw code, for example "登录失败，请稍后重试:
            // 300002" for that code during code login.
            if (errCode == 300002 && view.passwordLoginMode) {
                LogUtils.i("CustomMobileView", "fail to password login, code: " + errCode);
                view.passwordDivider.setBackgroundColor(Color.parseColor("#FF3B30"));
                view.passwordErrorText.setVisibility(View.VISIBLE);
            } else {
                LogUtils.i("CustomMobileView", "fail to code login(" + (view.passwordLoginMode ? "false" : "true") +
                        "), code: " + errCode);
                MiscUtils.showToast("登录失败，请稍后重试: " + errCode);
            }
        }
        // Reached on every invalid path. MobileLoginListenerImpl implements this by closing the
        // loading dialog.
        view.loginListener.onInValidLogin();
    }

    @Override
    public void onError(int errCode, String errMsg) {
    }

    @Override
    public void onUnbind(int cause) {

    }
}

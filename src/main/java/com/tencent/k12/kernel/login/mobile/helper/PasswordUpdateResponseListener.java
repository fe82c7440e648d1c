/*
 * Relays the outcome of a password-update request to an OnPasswordUpdateListener. Both outcomes
 * call toggleFlag(4096) on the shared MobileLoginManager, then notify the optional listener, then
 * report an update_password event. The error path also logs the message first.
 */
package com.tencent.k12.kernel.login.mobile.helper;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.mobile.helper.PasswordUpdateRequester;

class PasswordUpdateResponseListener implements PasswordUpdateRequester.OnResponseListener {
    final MobileLoginManager loginManager;
    final MobileLoginManager.OnPasswordUpdateListener listener;

    PasswordUpdateResponseListener(MobileLoginManager loginManager, MobileLoginManager.OnPasswordUpdateListener listener) {
        this.loginManager = loginManager;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        // The flag call comes before the listener call, so the manager has already been changed
        // when the listener runs.
        loginManager.toggleFlag(4096L);

        if (listener != null) {
            listener.onSuccess();
        }
        MobileLoginManager.reportEvent("update_password", true, "personal_setting", "update success");
    }

    @Override
    public void onError(int code, String msg) {
        LogUtils.e("mobile_login", "PhoneUserUpdatePwd error : " + msg);
        loginManager.toggleFlag(4096L);

        if (listener != null) {
            listener.onError(code, msg);
        }
        // The report detail joins code and message: code 5 with msg "bad" gives "code : 5 message
        // : bad".
        MobileLoginManager.reportEvent("update_password", false, "personal_setting", "code : " + code + " message : " + msg);
    }
}

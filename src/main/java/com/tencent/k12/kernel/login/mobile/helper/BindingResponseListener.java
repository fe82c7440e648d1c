/*
 * Relays the result of a phone-binding request to a caller's OnBindingListener and adds side
 * effects around it. Each of the three outcomes first calls toggleFlag(16) on the shared
 * MobileLoginManager, then notifies the listener if one was given, then logs and reports a
 * bind_phone event. Only success also stores the bound number through AccountMgr.
 */
package com.tencent.k12.kernel.login.mobile.helper;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;

class BindingResponseListener implements MobileBindingRequester.OnResponseListener {
    final MobileLoginManager loginManager;
    final String phoneNumber;
    final MobileLoginManager.OnBindingListener listener;

    /**
     * The phone number is captured here because the success callback receives no number of its
     * own.
     */
    BindingResponseListener(MobileLoginManager loginManager, String phoneNumber, MobileLoginManager.OnBindingListener listener) {
        this.loginManager = loginManager;
        this.phoneNumber = phoneNumber;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        //保存手机号
        AccountMgr.getInstance().saveMobileNumberData(phoneNumber);
        loginManager.toggleFlag(16L);

        // The listener is optional. A null listener skips only the notification; the flag call,
        // log and report still run.
        if (listener != null) {
            listener.onSuccess();
        }
        LogUtils.i("mobile_login", "BindPhone success");
        MobileLoginManager.reportEvent("bind_phone", true, "personal_setting", "binding success");
    }

    @Override
    public void onBindError(String errMsg, boolean canBind, int code, String uidType, String identity) {
        // The same flag value as on success is used, so each response calls toggleFlag exactly
        // once, whichever path it takes.
        loginManager.toggleFlag(16L);

        if (listener != null) {
            listener.onBindError(errMsg, canBind, code, uidType, identity);
        }
        LogUtils.e("mobile_login", "BindPhone error code : 1, error message: " + errMsg + ", can bind: " + (canBind ? "true" : "false"));
        // The report uses success=false with the personal_setting source, the same pairing as the
        // code-error path below.
        MobileLoginManager.reportEvent("bind_phone", false, "personal_setting", "code : 1 message : " + errMsg);
    }

    @Override
    public void onCodeError(int code, String errMsg) {
        loginManager.toggleFlag(16L);

        if (listener != null) {
            listener.onCodeError(code, errMsg);
        }

        LogUtils.e("mobile_login", "BindPhone error code : " + code + ", error message: " + errMsg);
        MobileLoginManager.reportEvent("bind_phone", false, "personal_setting", "code : " + code + " message : " + errMsg);
    }
}

/*
 * Passes the result of a mobile-binding status query to an OnMobileBindingStatusListener after
 * storing the returned number with AccountMgr. The error path skips the store and only forwards
 * the message.
 */
package com.tencent.k12.kernel.login.mobile.helper;

import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.module.mobile.helper.MobileBindingStatusRequester;

class MobileBindingStatusResponseListener implements MobileBindingStatusRequester.OnResponseListener {
    final MobileLoginManager loginManager;
    final MobileLoginManager.OnMobileBindingStatusListener listener;

    MobileBindingStatusResponseListener(MobileLoginManager loginManager, MobileLoginManager.OnMobileBindingStatusListener listener) {
        this.loginManager = loginManager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(boolean result, String mobileNumber) {
        //保存手机号
        AccountMgr.getInstance().saveMobileNumberData(mobileNumber);
        // The number has already been stored at this point, whether result is true or false,
        // before the optional listener is told.
        if (listener != null) {
            listener.onSuccess(result, mobileNumber);
        }
    }

    @Override
    public void onError(String errMsg) {
        if (listener != null) {
            listener.onError(errMsg);
        }
    }
}

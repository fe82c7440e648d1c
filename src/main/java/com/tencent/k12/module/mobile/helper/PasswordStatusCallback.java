/*
 * Converts the HasSetPwd reply into a yes-or-no answer for PasswordStatusRequester's listener,
 * where only code 1 means a password is set.
 */
package com.tencent.k12.module.mobile.helper;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbloginmobile.PbLoginMobile;

class PasswordStatusCallback implements Callback<PbLoginMobile.HasSetPwdRsp> {
    final PasswordStatusRequester requester;
    final PasswordStatusRequester.OnResponseListener listener;

    PasswordStatusCallback(PasswordStatusRequester requester, PasswordStatusRequester.OnResponseListener listener) {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void onSucc(PbLoginMobile.HasSetPwdRsp data) {
        if (listener == null) {
            return;
        }
        // The listener runs before the log call, so the log line is written only when a listener
        // exists, and only after the listener returns.
        listener.onSuccess(data.code.get() == 1);
        LogUtils.i("PasswordStatusRequester", "HasSetPwd %s", data.code.get() == 1);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (listener == null) {
            return;
        }
        // Only the message is forwarded; errorCode is dropped.
        listener.onError(errorMsg);
    }
}

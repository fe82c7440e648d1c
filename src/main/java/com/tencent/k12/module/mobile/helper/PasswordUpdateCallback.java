/*
 * Maps the PhoneUserUpdatePwd reply onto PasswordUpdateRequester's listener and treats a positive
 * code inside a delivered reply as a failure.
 */
package com.tencent.k12.module.mobile.helper;

import com.tencent.k12.common.callback.Callback;
import com.tencent.pbloginmobile.PbLoginMobile;

class PasswordUpdateCallback implements Callback<PbLoginMobile.PhoneUserUpdatePwdRsp> {
    final PasswordUpdateRequester requester;
    final PasswordUpdateRequester.OnResponseListener listener;

    PasswordUpdateCallback(PasswordUpdateRequester requester, PasswordUpdateRequester.OnResponseListener listener) {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void onSucc(PbLoginMobile.PhoneUserUpdatePwdRsp data) {
        if (listener == null) {
            return;
        }
        // Any code above 0 goes to onError with the server's code and message; a code of 0 or
        // below counts as success.
        if (data.code.get() > 0) {
            listener.onError(data.code.get(), data.err_msg.get());
        } else {
            listener.onSuccess();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (listener == null) {
            return;
        }
        // Transport errors use the same onError, so the listener alone cannot tell whether the
        // code came from the reply or from the transport.
        listener.onError(errorCode, errorMsg);
    }
}

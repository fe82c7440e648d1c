/*
 * Reduces a CheckSmsCodeRsp protobuf to a single pass or fail for MobileVerifyRequester's
 * OnResponseListener.
 */
package com.tencent.k12.kernel.login.mobile.helper;

import com.tencent.k12.common.callback.Callback;
import com.tencent.pbloginmobile.PbLoginMobile;

class VerifySmsCodeResponseCallback implements Callback<PbLoginMobile.CheckSmsCodeRsp> {
    final MobileVerifyRequester requester;
    final MobileVerifyRequester.OnResponseListener listener;

    VerifySmsCodeResponseCallback(MobileVerifyRequester requester, MobileVerifyRequester.OnResponseListener listener) {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void onSucc(PbLoginMobile.CheckSmsCodeRsp rsp) {
        if (listener == null) {
            return;
        }

        // Only code 0 counts as a correct SMS code. Any other value, positive or negative, becomes
        // onSuccess(false) rather than an error call.
        listener.onSuccess(rsp.code.get() == 0);
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (listener == null) {
            return;
        }
        // The transport error code is dropped here, and the listener receives only the message.
        listener.onError(errMsg);
    }
}

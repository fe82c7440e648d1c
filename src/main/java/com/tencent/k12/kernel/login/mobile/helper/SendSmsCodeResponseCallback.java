/*
 * Adapts the SendSmsCodeRsp protobuf to VerifyCodeRequester's OnResponseListener, turning a server
 * failure code into an error call.
 */
package com.tencent.k12.kernel.login.mobile.helper;

import com.tencent.k12.common.callback.Callback;
import com.tencent.pbloginmobile.PbLoginMobile;

class SendSmsCodeResponseCallback implements Callback<PbLoginMobile.SendSmsCodeRsp> {
    final VerifyCodeRequester requester;
    final VerifyCodeRequester.OnResponseListener listener;

    SendSmsCodeResponseCallback(VerifyCodeRequester requester, VerifyCodeRequester.OnResponseListener listener) {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void onSucc(PbLoginMobile.SendSmsCodeRsp rsp) {
        if (listener == null) {
            return;
        }

        // A delivered response can still carry a failure. A positive code, such as 2, goes to
        // onError with the server's err_msg, while 0 or a negative code counts as success.
        if (rsp.code.get() > 0) {
            listener.onError(rsp.code.get(), rsp.err_msg.get());
        } else {
            listener.onSuccess();
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        if (listener == null) {
            return;
        }
        // Transport errors keep their code and message, and they reach the same onError as the
        // server codes above.
        listener.onError(errCode, errMsg);
    }
}

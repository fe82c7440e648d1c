/*
 * Maps a BindPhone protobuf response onto the three outcomes of
 * MobileBindingRequester.OnResponseListener. With a null listener, both callbacks do nothing.
 */
package com.tencent.k12.kernel.login.mobile.helper;

import com.tencent.k12.common.callback.Callback;
import com.tencent.pbloginmobile.PbLoginMobile;

class BindingResponseCallback implements Callback<PbLoginMobile.BindPhoneRsp> {

    final MobileBindingRequester requester;
    final MobileBindingRequester.OnResponseListener listener;

    BindingResponseCallback(MobileBindingRequester requester,MobileBindingRequester.OnResponseListener listener){
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void onSucc(PbLoginMobile.BindPhoneRsp data) {
        if (listener == null) {
            return;
        }

        // Example: code 0 with bind_judge 0 is success. Code 1 with bind_judge 1 reports a bind
        // error with hasBind true, and code 1 with bind_judge 2 reports one with hasBind false.
        // Any other pair, such as code 0 with bind_judge 1, falls through to onCodeError with the
        // response code.
        if (data.code.get() == 0 && data.bind_judge.get() == 0) {
            listener.onSuccess();
        } else if (data.code.get() == 1 && data.bind_judge.get() != 0) {
            boolean hasBind = (data.bind_judge.get() == 1);
            listener.onBindError(data.err_msg.get(), hasBind, data
                    .binded_uid_type.get(), data.binded_account_name.get(), data.binded_account_head_url.get());
        } else {
            listener.onCodeError(data.code.get(), data.err_msg.get());
        }
    }

    @Override
    public void onError(int err, String msg) {
        if (listener == null) {
            return;
        }

        // Request failures reach the listener through the same onCodeError path as unexpected
        // response codes.
        listener.onCodeError(err, msg);
    }

}

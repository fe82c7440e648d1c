/*
 * Turns the HasBindPhone reply from MobileBindingStatusRequester into an OnResponseListener call.
 * A code of 1 means the phone is bound, and any other code means not bound. Both paths log first,
 * then return quietly when no listener was given.
 */
package com.tencent.k12.module.mobile.helper;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbloginmobile.PbLoginMobile;

class MobileBindingStatusCallback implements Callback<PbLoginMobile.HasBindPhoneRsp> {
    final MobileBindingStatusRequester requester;
    final MobileBindingStatusRequester.OnResponseListener listener;

    MobileBindingStatusCallback(MobileBindingStatusRequester requester, MobileBindingStatusRequester.OnResponseListener listener) {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void onSucc(PbLoginMobile.HasBindPhoneRsp data) {
        String phone = data.phone.get();
        if (phone == null) {
            phone = "";
        }
        LogUtils.k("MobileBindingStatusRequester", "HasBindPhone rsp, code=" + data.code.get() + ", phone=" + phone);
        if (listener == null) {
            return;
        }
        // Only code 1 reports true; for example a code of 0 or 2 both reach the listener as false.
        listener.onSuccess(data.code.get() == 1, data.phone.get());
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        LogUtils.k("MobileBindingStatusRequester", "HasBindPhone rsp error, errorCode=" + errorCode + ", errorMsg=" + errorMsg);
        if (listener == null) {
            return;
        }
        // The numeric errorCode goes only into the log line; the listener gets just the message.
        listener.onError(errorMsg);
    }
}

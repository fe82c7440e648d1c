/*
 * Passes the HasBindUid reply to UidBindingStatusRequester's listener as two flags, and each flag
 * is true only when its field equals 1.
 */
package com.tencent.k12.module.mobile.helper;

import com.tencent.k12.common.callback.Callback;
import com.tencent.pbloginmobile.PbLoginMobile;

class UidBindingStatusCallback implements Callback<PbLoginMobile.HasBindUidRsp> {
    final UidBindingStatusRequester requester;
    final UidBindingStatusRequester.OnResponseListener listener;

    UidBindingStatusCallback(UidBindingStatusRequester requester, UidBindingStatusRequester.OnResponseListener listener) {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void onSucc(PbLoginMobile.HasBindUidRsp data) {
        if (listener == null) {
            return;
        }
        // The two fields are read independently, so any mix reaches the listener, such as verify
        // false with bind true.
        listener.onSuccess(data.verify_result.get() == 1, data.bind_result.get() == 1);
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

/*
 * Adapts the MutualKickPolling reply for MobileKickOutRequester's listener. It passes the server's
 * return code and message through and multiplies the interval by 1000 before handing it on.
 */
package com.tencent.k12.module.mobile.helper;

import com.tencent.k12.common.callback.Callback;
import com.tencent.pbloginmobile.PbLoginMobile;

class MobileKickOutCallback implements Callback<PbLoginMobile.MutualKickPollingRsp> {
    final MobileKickOutRequester requester;
    final MobileKickOutRequester.OnResponseListener listener;

    MobileKickOutCallback(MobileKickOutRequester requester, MobileKickOutRequester.OnResponseListener listener) {
        this.requester = requester;
        this.listener = listener;
    }

    @Override
    public void onSucc(PbLoginMobile.MutualKickPollingRsp data) {
        if (listener == null) {
            return;
        }
        // The product is computed as an int and then widened to long; for example an interval of
        // 30 reaches the listener as 30000.
        listener.onSuccess(data.retcode.get(), data.errmsg.get(), data.interval.get() * 1000);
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

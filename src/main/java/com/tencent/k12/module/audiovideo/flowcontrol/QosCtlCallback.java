/*
 * Wraps a caller's callback for the QoS control request: it logs success or the error code and
 * message, then forwards to the wrapped callback. A null wrapped callback is allowed and just
 * skips forwarding.
 */
package com.tencent.k12.module.audiovideo.flowcontrol;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbliveqoscli.PbLiveQosCli;

final class QosCtlCallback implements Callback<PbLiveQosCli.CliQosCtlRsp> {
    final Callback callback;

    QosCtlCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSucc(PbLiveQosCli.CliQosCtlRsp rsp) {
        LogUtils.d(LiveQosCliController.TAG, "onSucc");
        if (callback != null) {
            callback.onSucc(rsp);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        LogUtils.d(LiveQosCliController.TAG, "QosCtl onError errorCode = " + errorCode + ", errorMsg = " + errorMsg);
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        }
    }
}

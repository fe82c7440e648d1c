/*
 * Wraps a caller's callback for the anti-leech stream URL request. On success it logs the reply
 * and dumps its teacher main and aux stream URLs through LiveQosCliController.logStreamUrls, then
 * forwards the reply. On error it logs the code and message, then forwards them. The wrapped
 * callback may be null, and the logging still runs.
 */
package com.tencent.k12.module.audiovideo.flowcontrol;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbtxcloudproxy.PbTxCloudProxy;

final class AntileechUrlCallback implements Callback<PbTxCloudProxy.TxcloudGetAntileechUrlRsp> {
    final Callback callback;

    AntileechUrlCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSucc(PbTxCloudProxy.TxcloudGetAntileechUrlRsp rsp) {
        LogUtils.d(LiveQosCliController.TAG, "GetAntileechUrl Succ");
        LiveQosCliController.logStreamUrls(rsp);
        if (callback != null) {
            callback.onSucc(rsp);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        LogUtils.d(LiveQosCliController.TAG, "GetAntileechUrl onError errorCode = " + errorCode + ", errorMsg = " + errorMsg);
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        }
    }
}

/*
 * Handles the reply to a PPT signature request. On success it passes the signature and code 0 to
 * the listener. On error it calls SignalCSMgr.requestSignature again while the shared static
 * signatureRequestCount is below 3; otherwise it reports null with the error code. Each final
 * outcome resets that counter to 0.
 */
package com.tencent.k12.module.signal;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pblivesignal.PbLiveSignal;

final class FetchSignatureCallback implements Callback<PbLiveSignal.GetPPTSignatureRsp>
{
    SignalCSMgr.IFetchSignatureListener  listener   = null;

    FetchSignatureCallback(SignalCSMgr.IFetchSignatureListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onSucc(PbLiveSignal.GetPPTSignatureRsp retObjs)
    {
        if (listener != null) {
            listener.onResult(retObjs.sign.get(), 0);
        }

        SignalCSMgr.signatureRequestCount = 0;
    }

    @Override
    public void onError(int errCode, String errMsg)
    {
        LogUtils.i("SignalCSMgr", "GetPPTSignature onReceived error, errorCode is %d, errorMsg = %s",
                errCode, errMsg);

        // retry up to three times before reporting the error
        if (SignalCSMgr.signatureRequestCount < 3)
        {
            SignalCSMgr.requestSignature(listener);
            return;
        }

        if (listener != null) {
            listener.onResult(null, errCode);
        }

        SignalCSMgr.signatureRequestCount = 0;
    }
}

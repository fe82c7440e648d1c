/*
 * Adapts a network Callback for a signature response to the fetcher's listener. Both success and
 * failure arrive at the listener as a single `onFetched(code, text)` call.
 */
package com.tencent.k12.common.utils;

import com.tencent.k12.common.callback.Callback;
import com.tencent.pbcossign.PbCosSign;

/**
 * 文件作用：COS签名获取回调
 * 功能说明：将获取到的签名或错误信息转交给监听器。
 * 持有信息：签名获取监听器引用。
 */
final class CosSignCallback implements Callback<PbCosSign.GetCosSignRsp> {
    final CosSignFetcher.IFetchSignatureListener listener;

    CosSignCallback(CosSignFetcher.IFetchSignatureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSucc(PbCosSign.GetCosSignRsp response) {
        // With a null listener, both the success path and the error path do nothing.
        if (listener == null) {
            return;
        }
        // Success is reported as code 0, with the signature string as the second argument.
        listener.onFetched(0, response.signature.get());
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (listener == null) {
            return;
        }
        // On failure, the second argument carries the error message instead. The listener must
        // check the code to tell a signature from an error text.
        listener.onFetched(errorCode, errorMsg);
    }
}

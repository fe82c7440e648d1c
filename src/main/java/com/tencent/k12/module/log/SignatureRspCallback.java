/*
 * Turns the server reply to a signature request into exactly one listener.onFetched call. The
 * listener gets the signature only when the transport succeeds, the body parses and the header
 * result is 0; otherwise it gets null. Every path passes resultParam.extra as the code.
 */
package com.tencent.k12.module.log;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pblogmanager.PbLogManager;

final class SignatureRspCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final LogFetcher.IFetchSignatureListener listener;

    SignatureRspCallback(LogFetcher.IFetchSignatureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode,
            ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            PbLogManager.GetSignatureV2Rsp rsp = new PbLogManager.GetSignatureV2Rsp();
            try {
                rsp.mergeFrom(resultParam.rspBody);
                // A nonzero header result still gives a null signature. The download and upload
                // listeners treat that as failure even when extra is 0.
                if (rsp.head.uint32_result.get() != 0) {
                    listener.onFetched(resultParam.extra, null);
                    LogUtils.d("LogFetcher", "GetSignatureV2 uint32_result!=0:%s", rsp.head.uint32_result.get());
                    return;
                }
                listener.onFetched(resultParam.extra, rsp.signature.get());
                LogUtils.d("LogFetcher", "GetSignatureV2 Success:%s", resultParam.extra);
            } catch (InvalidProtocolBufferMicroException e) {
                // A parse failure is reported in the same way, so the listener is always called
                // back.
                listener.onFetched(resultParam.extra, null);
                LogUtils.d("LogFetcher", "exception:%s", e.getMessage());
            }
        } else {
            listener.onFetched(resultParam.extra, null);
            LogUtils.d("LogFetcher", "GetSignatureV2 errorCode:%s", resultParam.extra);
        }
    }
}

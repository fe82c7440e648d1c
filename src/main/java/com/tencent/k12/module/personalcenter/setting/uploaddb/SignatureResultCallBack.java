/*
 * Turns the GetSignatureV2 network reply into a call to IFetchSignatureListener.onFetched. When
 * the request succeeds, it parses the response body and passes on the signature string. On a
 * request error or a parse failure it passes null instead. In every branch the code argument is
 * resultParam.extra.
 */
package com.tencent.k12.module.personalcenter.setting.uploaddb;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pblogmanager.PbLogManager;

class SignatureResultCallBack implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final CosUploadMgr cosUploadMgr;
    final CosUploadMgr.IFetchSignatureListener listener;

    SignatureResultCallBack(CosUploadMgr cosUploadMgr, CosUploadMgr.IFetchSignatureListener listener) {

        this.cosUploadMgr = cosUploadMgr;
        this.listener = listener;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode error, ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        if (error == ListDataCacheCallBack.ErrorCode.SUCCESS) {

            PbLogManager.GetSignatureV2Rsp signatureReq = new PbLogManager.GetSignatureV2Rsp();
            if (signatureReq.head.uint32_result.get() != 0) {
                listener.onFetched(resultParam.extra, null);
                LogUtils.d("CosUploadMgr", "GetSignatureV2 uint32_result!=0:%s", signatureReq.head.uint32_result.get());
                return;
            }
            try {
                // mergeFrom fills the message from the raw bytes and throws
                // InvalidProtocolBufferMicroException on malformed input, which is caught below.
                signatureReq.mergeFrom(resultParam.rspBody);
                String strSign = signatureReq.signature.get();

                // The listener only proceeds when resultParam.extra is 0 and strSign is non-empty,
                // so an empty signature stops the upload even on this path.
                listener.onFetched(resultParam.extra, strSign);
                LogUtils.d("CosUploadMgr", "GetSignatureV2 Success:%s", resultParam.extra);
            } catch (InvalidProtocolBufferMicroException e) {
                listener.onFetched(resultParam.extra, null);
                LogUtils.d("CosUploadMgr", "exception:%s", e.getMessage());
            }
        } else {
            // Error codes other than SUCCESS still notify the listener, with a null signature,
            // which FetchSignatureListener treats as a stop.
            listener.onFetched(resultParam.extra, null);
            LogUtils.d("CosUploadMgr", "GetSignatureV2 errorCode:%s", resultParam.extra);
        }
    }
}

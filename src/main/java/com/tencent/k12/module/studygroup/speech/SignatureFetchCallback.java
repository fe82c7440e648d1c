/*
 * Handles the result of a signature request and passes it to a
 * CosUploadMgr.IFetchSignatureListener. A signature is parsed from rspBody into a
 * GetSignatureV2Rsp only when the request succeeded and the business code in resultParam.extra is
 * 0. Every branch calls the listener once with that code, and the signature is null on any
 * failure. Each outcome is also logged under the "AudioUploadMgr" tag.
 */
package com.tencent.k12.module.studygroup.speech;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pblogmanager.PbLogManager;

class SignatureFetchCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final CosUploadMgr cosUploadMgr;
    final CosUploadMgr.IFetchSignatureListener listener;

    SignatureFetchCallback(CosUploadMgr cosUploadMgr, CosUploadMgr.IFetchSignatureListener listener) {
        this.cosUploadMgr = cosUploadMgr;
        this.listener = listener;
    }

    @Override // com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack.IDataCacheResultCallBack
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        // A request-level failure skips parsing entirely, and the listener gets extra with a null
        // signature.
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            PbLogManager.GetSignatureV2Rsp getSignatureV2Rsp = new PbLogManager.GetSignatureV2Rsp();
            // A nonzero business code means the body is not parsed, even though the request itself
            // succeeded.
            if (resultParam.extra != 0) {
                this.listener.onFetched(resultParam.extra, null);
                LogUtils.d("AudioUploadMgr", "GetSignatureV2 bizErrorCode!=0: code = %s", Integer.valueOf(resultParam.extra));
                return;
            }
            // Only a protobuf parse error is caught here, and it is reported to the listener as a
            // null signature with code 0.
            try {
                getSignatureV2Rsp.mergeFrom(resultParam.rspBody);
                this.listener.onFetched(resultParam.extra, getSignatureV2Rsp.signature.get());
                LogUtils.d("AudioUploadMgr", "GetSignatureV2 Success:%s", Integer.valueOf(resultParam.extra));
            } catch (InvalidProtocolBufferMicroException e) {
                this.listener.onFetched(resultParam.extra, null);
                LogUtils.d("AudioUploadMgr", "exception:%s", e.getMessage());
            }
        } else {
            this.listener.onFetched(resultParam.extra, null);
            LogUtils.d("AudioUploadMgr", "GetSignatureV2 errorCode:%s", Integer.valueOf(resultParam.extra));
        }
    }
}

/*
 * Parses the send-checksum response from the list data cache and passes it to the callback
 * together with the original error code. The result is null whenever the request failed or the
 * body could not be parsed.
 */
package com.tencent.k12.module.welfare;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbbindmobile.PbBindMobile;

final class SendChecksumDataCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final UserTelephoneMgr.ITaskSendChecksumCallback callback;

    SendChecksumDataCallback(UserTelephoneMgr.ITaskSendChecksumCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode,
                            ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        PbBindMobile.SendChecksumRsp result = null;
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            try {
                PbBindMobile.SendChecksumRsp checksumRsp = new PbBindMobile.SendChecksumRsp();
                checksumRsp.mergeFrom(resultParam.rspBody);
                result = checksumRsp;
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
            }

        }
        // There is no null guard here, unlike the check-user callback, so this object must be
        // built with a non-null callback.
        callback.onFetched(errorCode, result);

    }
}

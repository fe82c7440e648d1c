/*
 * Turns the raw result of a SendChecksum request into a parsed response for a send-checksum
 * callback. The listener always gets the original error code, so a failed request (a code other
 * than SUCCESS) can be told apart from an unparsable body (SUCCESS with a null response).
 */
package com.tencent.k12.module.bindmobile;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbbindmobile.PbBindMobile;

/**
 * Parses the SendChecksum body. The response is null when the request failed or the body did
 * not parse.
 */
final class SendChecksumPBCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final UserTelephoneMgr.ITaskSendChecksumCallback listener;

    SendChecksumPBCallback(UserTelephoneMgr.ITaskSendChecksumCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode,
                            ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        PbBindMobile.SendChecksumRsp rsp = null;
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            try {
                rsp = new PbBindMobile.SendChecksumRsp();
                // Fills the fresh message from the raw body bytes; malformed bytes throw and are
                // caught below.
                rsp.mergeFrom(resultParam.rspBody);
            } catch (InvalidProtocolBufferMicroException e) {
                e.printStackTrace();
                // Clearing the partly merged message means the listener never gets fields that
                // were only half filled.
                rsp = null;
            }
        }
        // When no listener is given, the result is dropped.
        if (listener != null) {
            listener.onFetched(errorCode, rsp);
        }
    }
}

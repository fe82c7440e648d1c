/*
 * Handles the server reply to a save-log-info request. On a non-success error code it logs and
 * stops. Otherwise it parses the body as SaveLogRsp only to log success or a parse error, and
 * nothing is passed back to a caller.
 */
package com.tencent.k12.module.log;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pblogmanager.PbLogManager;

final class SaveLogInfoCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode,
            ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        PbLogManager.SaveLogRsp rsp = new PbLogManager.SaveLogRsp();
        if (errorCode != ListDataCacheCallBack.ErrorCode.SUCCESS) {
            LogUtils.d("LogFetcher", "saveLogInfo error, code is %d", resultParam.extra);
            return;
        }

        try {
            // The parsed fields are not read afterwards, and a malformed body is logged and
            // swallowed.
            rsp.mergeFrom(resultParam.rspBody);
            LogUtils.d("LogFetcher", "saveLogInfo success");
        } catch (InvalidProtocolBufferMicroException e) {
            LogUtils.d("LogFetcher", "saveLogInfo error, code  %d", e);
        }
    }
}

/*
 * Turns the reply to a log-list request into a call on the listener given at construction. On
 * SUCCESS it parses the protobuf body into GetLogListRsp and passes the rpt_log list to
 * onFetchSuccess; otherwise it calls onFetchFailed.
 */
package com.tencent.k12.module.log;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pblogmanager.PbLogManager;

final class GetLogListCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    GetLogListCallback(LogFetcher.IFetchLogListListener iFetchLogListListener) {
        this.listener = iFetchLogListListener;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            PbLogManager.GetLogListRsp rsp = new PbLogManager.GetLogListRsp();
            try {
                rsp.mergeFrom(resultParam.rspBody);
                listener.onFetchSuccess(rsp.rpt_log.get());
            } catch (InvalidProtocolBufferMicroException e) {
                LogUtils.d("LogFetcher", "getLogList error");
                // Parse failures report the ordinal of resultParam.errorCode, not a parse-specific
                // code. The errorCode argument is only compared with SUCCESS and never passed on.
                listener.onFetchFailed(resultParam.errorCode.ordinal());
                e.printStackTrace();
            }
        } else {
            listener.onFetchFailed(resultParam.errorCode.ordinal());
            LogUtils.d("LogFetcher", "getLogList error\uff0c errorCode is %d", resultParam.errorCode.ordinal());
        }
    }

    final LogFetcher.IFetchLogListListener listener;
}

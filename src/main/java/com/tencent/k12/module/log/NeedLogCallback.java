/*
 * Handles the reply to a need-log request by logging the outcome and showing a toast; it keeps no
 * state. On SUCCESS the body is parsed as NeedLogRsp, and a retcode of 0 shows one toast. A parse
 * error, or an error code other than SUCCESS, shows a different toast.
 */
package com.tencent.k12.module.log;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pblogmanager.PbLogManager;

final class NeedLogCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    NeedLogCallback() {
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            try {
                PbLogManager.NeedLogRsp rsp = new PbLogManager.NeedLogRsp();
                rsp.mergeFrom(resultParam.rspBody);
                // A nonzero retcode falls through with no log line and no toast, so the user sees
                // nothing.
                if (rsp.retcode.get() == 0) {
                    LogUtils.d("LogFetcher", "send need log to server success");
                    MiscUtils.showToast("\u53d1\u9001\u6210\u529f");
                }
            } catch (InvalidProtocolBufferMicroException e) {
                LogUtils.d("LogFetcher", "send need log to server failed");
                MiscUtils.showToast("\u53d1\u9001\u5931\u8d25");
                e.printStackTrace();
            }
        } else {
            // Logs the ordinal of resultParam.errorCode, not of the errorCode argument, which is
            // only compared with SUCCESS.
            LogUtils.d("LogFetcher", "send need log to server failed\uff0c errorCode is %d", resultParam.errorCode.ordinal());
            MiscUtils.showToast("\u53d1\u9001\u5931\u8d25");
        }
    }
}

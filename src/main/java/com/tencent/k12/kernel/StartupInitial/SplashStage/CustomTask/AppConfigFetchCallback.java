/*
 * Handles the app-config reply from the list data cache. On success it resets the owner's retry
 * counter, parses the body and, when the header result is 0, stores the server time and broadcasts
 * SERVER_TIME_FETCHED. Other error codes change nothing.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.pbappconfig.PbAppConfig;

class AppConfigFetchCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {

    final StartupInitFetchAppConfig owner;

    AppConfigFetchCallback(StartupInitFetchAppConfig startupInitFetchAppConfig) {
        this.owner = startupInitFetchAppConfig;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode,
            ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam param) {
        if(errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            // The reset happens as soon as the transport succeeds, before the body is parsed or
            // its result code checked.
            owner.retryCount = 0;
            PbAppConfig.AppConfigReqRsp rspMsg = new PbAppConfig.AppConfigReqRsp();

            try {
                // Parse errors are swallowed, so the result check below runs on whatever was
                // merged.
                rspMsg.mergeFrom(param.rspBody);
            } catch (Throwable e) {
            }

            if(rspMsg.head.get().uint32_result.get() == 0) {
                long srverTime = rspMsg.uint64_server_time.get();
                // Example: a server time of 1,000 s is stored as 1,000,000 ms.
                KernelUtil.setServerTime(srverTime * 1000);//转成毫秒
                EventMgr.getInstance().notify("SERVER_TIME_FETCHED", null);//通知订阅事件的模块服务器时间已经获取
            }
        }
    }
}

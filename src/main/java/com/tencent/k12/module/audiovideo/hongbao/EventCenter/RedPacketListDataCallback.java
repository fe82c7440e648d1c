/*
 * Routes a ListDataCache completion straight to the manager's mGrabListener. The response body
 * goes there on success and an empty error message on failure, with resultParam.extra as the
 * request id.
 */
package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;

class RedPacketListDataCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final RedPacketDataMgr dataMgr;

    RedPacketListDataCallback(RedPacketDataMgr mgr) {
        this.dataMgr = mgr;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode,
                            ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {

        if (errorCode != ListDataCacheCallBack.ErrorCode.SUCCESS) {
            // The field mGrabListener is read at completion time, so whatever listener the manager
            // holds then receives the result.
            dataMgr.mGrabListener.onError(resultParam.extra, "");
        } else {
            dataMgr.mGrabListener.onReceived(resultParam.extra, resultParam.rspBody);
        }
    }
}

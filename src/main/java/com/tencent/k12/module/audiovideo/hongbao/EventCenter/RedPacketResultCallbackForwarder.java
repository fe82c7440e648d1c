/*
 * Converts a ListDataCache completion into IReceivedListener calls. resultParam.extra becomes the
 * request id. SUCCESS passes rspBody to onReceived, and any other code passes
 * resultParam.errorCode's string to onError.
 */
package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.kernel.protocol.CSMessageImp;

class RedPacketResultCallbackForwarder implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final RedPacketDataMgr dataMgr;
    final CSMessageImp.IReceivedListener listener;

    RedPacketResultCallbackForwarder(RedPacketDataMgr mgr,
                                     CSMessageImp.IReceivedListener listener) {

        this.dataMgr = mgr;
        this.listener = listener;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode,
                            ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        // Only ErrorCode.SUCCESS counts as success. Every other code takes the error path.
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            listener.onReceived(resultParam.extra, resultParam.rspBody);
        } else {
            listener.onError(resultParam.extra, resultParam.errorCode.toString());
        }
    }
}

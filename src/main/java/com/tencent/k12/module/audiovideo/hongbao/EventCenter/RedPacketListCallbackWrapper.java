/*
 * Adapts a ListDataCache completion into CSMessageImp.IReceivedListener calls. resultParam.extra
 * is passed on as the request id. Success forwards rspBody, and any other code forwards the string
 * form of resultParam.errorCode as the error message.
 */
package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.kernel.protocol.CSMessageImp;

class RedPacketListCallbackWrapper implements ListDataCacheCallBack.IDataCacheResultCallBack {

    final RedPacketDataMgr dataMgr;
    final CSMessageImp.IReceivedListener listener;

    RedPacketListCallbackWrapper(RedPacketDataMgr mgr, CSMessageImp.IReceivedListener listener) {
        this.dataMgr = mgr;
        this.listener = listener;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            listener.onReceived(resultParam.extra, resultParam.rspBody);
        } else {
            // The message comes from resultParam.errorCode, not from the errorCode argument that
            // chose this branch.
            listener.onError(resultParam.extra, resultParam.errorCode.toString());
        }
    }
}

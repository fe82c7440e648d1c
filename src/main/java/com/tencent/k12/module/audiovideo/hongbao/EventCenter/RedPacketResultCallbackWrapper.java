/*
 * Bridges ListDataCache results to an IReceivedListener. resultParam.extra is used as the request
 * id, the body is forwarded on SUCCESS, and resultParam.errorCode as text is forwarded on any
 * other code.
 */
package com.tencent.k12.module.audiovideo.hongbao.EventCenter;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.kernel.protocol.CSMessageImp;

class RedPacketResultCallbackWrapper implements ListDataCacheCallBack.IDataCacheResultCallBack {

    final RedPacketDataMgr dataMgr;
    final CSMessageImp.IReceivedListener listener;

    RedPacketResultCallbackWrapper(RedPacketDataMgr mgr, CSMessageImp.IReceivedListener listener) {
        this.dataMgr = mgr;
        this.listener = listener;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            listener.onReceived(resultParam.extra, resultParam.rspBody);
        } else {
            listener.onError(resultParam.extra, resultParam.errorCode.toString());
        }
    }
}

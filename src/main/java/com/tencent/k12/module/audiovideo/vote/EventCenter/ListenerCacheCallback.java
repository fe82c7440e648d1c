/*
 * Turns a list-data-cache result into calls on the IReceivedListener given at construction. On
 * SUCCESS the cached extra and response body go to onReceived. Any other error code calls onError
 * with the extra and an empty message.
 */
package com.tencent.k12.module.audiovideo.vote.EventCenter;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.kernel.protocol.CSMessageImp;

class ListenerCacheCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final LiveVoteDataMgr mgr;
    final CSMessageImp.IReceivedListener listener;

    ListenerCacheCallback(LiveVoteDataMgr mgr, CSMessageImp.IReceivedListener listener) {
        this.mgr = mgr;
        this.listener = listener;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ResultParam resultParam) {
        // A null listener makes this callback a no-op, so callers may pass null.
        if (listener == null) {
            return;
        }
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            listener.onReceived(resultParam.extra, resultParam.rspBody);
        } else {
            listener.onError(resultParam.extra, "");
        }
    }
}

package com.tencent.k12.module.audiovideo.vote.EventCenter;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;

class VoteResultCacheCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final LiveVoteDataMgr mgr;

    VoteResultCacheCallback(LiveVoteDataMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ResultParam resultParam) {
        // Nothing is delivered while commitListener is null. A failure is passed on as an error
        // carrying the result code and an empty module name.
        if (mgr.commitListener == null) {
            return;
        }
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            mgr.commitListener.onReceived(resultParam.resultCode, resultParam.data);
        } else {
            mgr.commitListener.onError(resultParam.resultCode, "");
        }
    }
}

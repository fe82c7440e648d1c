package com.tencent.k12.module.audiovideo.vote.EventCenter;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;

class VoteStateCacheCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final LiveVoteDataMgr mgr;

    VoteStateCacheCallback(LiveVoteDataMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ResultParam resultParam) {
        // Nothing is delivered while stateListener is null. A failure is passed on as an error
        // carrying the result code and an empty module name.
        if (mgr.voteStateListener == null) {
            return;
        }
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            mgr.voteStateListener.onReceived(resultParam.extra, resultParam.rspBody);
        } else {
            mgr.voteStateListener.onError(resultParam.extra, "");
        }
    }
}

/*
 * Passes a list-data-cache result to the manager's voteRankListener. On SUCCESS the cached extra
 * and response body go to onReceived; otherwise onError gets the extra and an empty message.
 */
package com.tencent.k12.module.audiovideo.vote.EventCenter;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;

class VoteInfoCacheCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final LiveVoteDataMgr mgr;

    VoteInfoCacheCallback(LiveVoteDataMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode, ResultParam resultParam) {
        // The listener is read from the manager when the result arrives, so a listener that is
        // null at that moment drops the result.
        if (mgr.voteRankListener == null) {
            return;
        }
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            mgr.voteRankListener.onReceived(resultParam.extra, resultParam.rspBody);
        } else {
            mgr.voteRankListener.onError(resultParam.extra, "");
        }
    }
}

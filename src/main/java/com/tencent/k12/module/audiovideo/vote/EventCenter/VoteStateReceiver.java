package com.tencent.k12.module.audiovideo.vote.EventCenter;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.CSMessageImp;

/**
 * Hands vote-state responses to LiveVoteDataMgr.onVoteStateReceived. Failures are only logged
 * under the LiveVote tag, so the manager is not notified.
 */
class VoteStateReceiver implements CSMessageImp.IReceivedListener {
    final LiveVoteDataMgr mgr;

    VoteStateReceiver(LiveVoteDataMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void onReceived(int opId, byte[] data) {
        mgr.onVoteStateReceived(opId, data);
    }

    @Override
    public void onError(int errorCode, String moduleName) {
        LogUtils.i("LiveVote", "fail to receive vote state, errcode" + errorCode + " errmsg:" + moduleName);
    }
}

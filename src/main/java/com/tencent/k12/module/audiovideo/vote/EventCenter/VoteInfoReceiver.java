/*
 * Passes rank responses to LiveVoteDataMgr.onRankReceived and failures to onRankFailed. Unlike
 * VoteBundleReceiver, it posts no follow-up event.
 */
package com.tencent.k12.module.audiovideo.vote.EventCenter;

import com.tencent.k12.kernel.protocol.CSMessageImp;

class VoteInfoReceiver implements CSMessageImp.IReceivedListener {
    final LiveVoteDataMgr mgr;

    VoteInfoReceiver(LiveVoteDataMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void onReceived(int opId, byte[] data) {
        mgr.onRankReceived(opId, data);
    }

    @Override
    public void onError(int errorCode, String moduleName) {
        mgr.onRankFailed(errorCode, moduleName);
    }
}

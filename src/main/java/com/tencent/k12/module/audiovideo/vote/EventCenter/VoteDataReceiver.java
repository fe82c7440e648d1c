/*
 * Sends vote-data responses to LiveVoteDataMgr.onVoteDataReceived. Failures of this request are
 * reported to the manager through onCommitFailed.
 */
package com.tencent.k12.module.audiovideo.vote.EventCenter;

import com.tencent.k12.kernel.protocol.CSMessageImp;

class VoteDataReceiver implements CSMessageImp.IReceivedListener {
    final LiveVoteDataMgr mgr;

    VoteDataReceiver(LiveVoteDataMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void onReceived(int opId, byte[] data) {
        mgr.onVoteDataReceived(opId, data);
    }

    @Override
    public void onError(int errorCode, String moduleName) {
        mgr.onCommitFailed(errorCode, moduleName);
    }
}

/*
 * Hands vote-result responses to LiveVoteDataMgr.onVoteResultReceived. Failures are only logged
 * under the LiveVote tag with the message and code, so the manager is never told about them.
 */
package com.tencent.k12.module.audiovideo.vote.EventCenter;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.CSMessageImp;

class VoteResultReceiver implements CSMessageImp.IReceivedListener {
    final LiveVoteDataMgr mgr;

    VoteResultReceiver(LiveVoteDataMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void onReceived(int opId, byte[] data) {
        mgr.onVoteResultReceived(opId, data);
    }

    @Override
    public void onError(int errorCode, String moduleName) {
        LogUtils.i("LiveVote", "fail to receive vote result, errorMsg: " + moduleName + ", errorCode: " + errorCode);
    }
}

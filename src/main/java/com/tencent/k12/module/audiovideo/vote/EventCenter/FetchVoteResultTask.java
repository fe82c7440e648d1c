/*
 * Runnable that asks LiveVoteDataMgr to fetch the vote result for the push manager's current vote
 * and term in the current video room.
 */
package com.tencent.k12.module.audiovideo.vote.EventCenter;

import com.tencent.k12.module.audiovideo.session.EduSession;

class FetchVoteResultTask implements Runnable {
    final LiveVoteDataMgr mgr;

    FetchVoteResultTask(LiveVoteDataMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        // Skips the fetch once the vote has ended or while no push manager exists, because voteId
        // and termId are read from it.
        if (mgr.voteEnded || mgr.pushMgr == null) {
            return;
        }
        mgr.fetchVoteResult(mgr.pushMgr.voteId, mgr.pushMgr.termId, EduSession.getVideoRoomId());
    }
}

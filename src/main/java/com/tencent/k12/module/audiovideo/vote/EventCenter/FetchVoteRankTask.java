/*
 * Runnable that asks LiveVoteDataMgr to fetch the vote rank for the push manager's current vote
 * and term, starting at mgr.rankBegin, in the current video room.
 */
package com.tencent.k12.module.audiovideo.vote.EventCenter;

import com.tencent.k12.module.audiovideo.session.EduSession;

class FetchVoteRankTask implements Runnable {
    final LiveVoteDataMgr mgr;

    FetchVoteRankTask(LiveVoteDataMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        // Skips the fetch once the vote has ended or while no push manager exists, because voteId
        // and termId are read from it.
        if (mgr.voteEnded || mgr.pushMgr == null) {
            return;
        }
        mgr.fetchVoteRank(mgr.pushMgr.voteId, mgr.pushMgr.termId, mgr.rankBegin, EduSession.getVideoRoomId());
    }
}

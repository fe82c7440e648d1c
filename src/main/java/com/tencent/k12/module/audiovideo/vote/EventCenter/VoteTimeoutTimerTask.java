/*
 * TimerTask that, on the timer's thread, posts a VoteTimeoutNotifyTask to the UI thread, so the
 * timeout event and the reset run there.
 */
package com.tencent.k12.module.audiovideo.vote.EventCenter;

import com.tencent.k12.common.core.ThreadMgr;

import java.util.TimerTask;

class VoteTimeoutTimerTask extends TimerTask {
    final LiveVoteDataMgr mgr;

    VoteTimeoutTimerTask(LiveVoteDataMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        ThreadMgr.postToUIThread(new VoteTimeoutNotifyTask(this));
    }
}

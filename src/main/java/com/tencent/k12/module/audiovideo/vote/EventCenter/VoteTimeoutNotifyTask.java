/*
 * UI-thread step of the vote timeout. It publishes event 259 with the push manager's current vote
 * and term ids, then resets the push data.
 */
package com.tencent.k12.module.audiovideo.vote.EventCenter;

import android.os.Bundle;

class VoteTimeoutNotifyTask implements Runnable {
    final VoteTimeoutTimerTask task;

    VoteTimeoutNotifyTask(VoteTimeoutTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Bundle bundle = new Bundle();
        bundle.putInt("vote_id", task.mgr.pushMgr.voteId);
        bundle.putInt("term_id", task.mgr.pushMgr.termId);
        VoteEventCenter.notify(259, bundle);
        // The ids are copied into the Bundle before resetData runs.
        task.mgr.pushMgr.resetData();
    }
}

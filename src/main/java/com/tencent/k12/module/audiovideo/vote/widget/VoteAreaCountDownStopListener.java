/*
 * When the vote area's countdown stops, sends its vote and term ids to VoteEventCenter with code
 * 262, the same code the math sheet's stop listener sends.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import android.os.Bundle;

import com.tencent.k12.module.audiovideo.vote.EventCenter.VoteEventCenter;

class VoteAreaCountDownStopListener implements CountDownView.IOnTimerCallback {
    final VoteAreaView area;

    VoteAreaCountDownStopListener(VoteAreaView area) {
        this.area = area;
    }
    @Override
    public void onStop() {
        Bundle data = new Bundle();
        data.putInt("vote_id", area.voteId);
        data.putInt("term_id", area.termId);
        VoteEventCenter.notify(262, data);
    }
}

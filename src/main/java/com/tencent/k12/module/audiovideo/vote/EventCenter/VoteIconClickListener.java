package com.tencent.k12.module.audiovideo.vote.EventCenter;

import android.view.View;

/**
 * A tap on the little vote icon opens the collapsed vote sheet again.
 */
class VoteIconClickListener implements View.OnClickListener {
    final LiveVoteController controller;

    VoteIconClickListener(LiveVoteController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.voteArea.doZoomOut();
    }
}

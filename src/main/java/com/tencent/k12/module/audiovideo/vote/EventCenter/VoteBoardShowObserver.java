package com.tencent.k12.module.audiovideo.vote.EventCenter;

import android.view.View;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class VoteBoardShowObserver extends EventObserver {
    final LiveVoteController controller;

    VoteBoardShowObserver(LiveVoteController controller, EventObserverHost host) {
        super(host);
        this.controller = controller;
    }

    /**
     * Shows the board on every event, ignoring key and value. Does nothing while voteIcon is
     * still null.
     */
    @Override
    public void onEvent(String key, Object value) {
        if (controller.voteIcon != null) {
            controller.voteIcon.setVisibility(View.VISIBLE);
        }
    }
}

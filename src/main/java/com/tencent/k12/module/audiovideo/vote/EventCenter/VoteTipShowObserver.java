package com.tencent.k12.module.audiovideo.vote.EventCenter;

import android.view.View;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

class VoteTipShowObserver extends EventObserver {
    final LiveVoteController controller;

    VoteTipShowObserver(LiveVoteController controller, EventObserverHost host) {
        super(host);
        this.controller = controller;
    }

    /**
     * Shows the tip on every event, ignoring key and value. Does nothing while mathIcon is
     * still null.
     */
    @Override
    public void onEvent(String key, Object value) {
        if (controller.mathIcon != null) {
            controller.mathIcon.setVisibility(View.VISIBLE);
        }
    }
}

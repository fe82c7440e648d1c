package com.tencent.k12.module.audiovideo.vote.EventCenter;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;

/**
 * Collapses the vote sheet when another panel asks for the room, ignoring key and value.
 */
class VoteViewZoomObserver extends EventObserver {
    final LiveVoteController controller;

    VoteViewZoomObserver(LiveVoteController controller, EventObserverHost host) {
        super(host);
        this.controller = controller;
    }

    @Override
    public void onEvent(String key, Object value) {
        if (controller.voteArea != null) {
            controller.voteArea.doZoomIn();
        }
    }
}

/*
 * Posts the "ev_flower" event through EventMgr with the activity's playback info, reached through
 * the animation-end task and its listener.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.event.EventMgr;

class FlowerEventNotifier implements Runnable {
    final FlowerAnimationEndTask task;

    FlowerEventNotifier(FlowerAnimationEndTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        EventMgr.getInstance().notify("ev_flower", task.listener.activity.playbackInfo);
    }
}

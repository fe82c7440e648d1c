/*
 * Re-dispatches the delayed task's playback info as an "ev_flower" event through the global
 * EventMgr, so flower listeners receive the message again.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.event.EventMgr;

class FlowerEventPoster implements Runnable {
    final DelayedFlowerTask task;

    FlowerEventPoster(DelayedFlowerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // 重新分发送花事件
        EventMgr.getInstance().notify("ev_flower", task.info);
    }
}

/*
 * Timer task that holds a flower playback message until its delay expires. It then hands the
 * message to a FlowerEventPoster on the UI thread, so the re-dispatch does not run on the timer
 * thread.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;

import java.util.TimerTask;

class DelayedFlowerTask extends TimerTask {
    final FlowerMessageListener listener;

    final PlaybackInfoMgr.PlaybackInfo info;

    DelayedFlowerTask(FlowerMessageListener listener,
                      PlaybackInfoMgr.PlaybackInfo info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void run() {
        FlowerEventPoster p = new FlowerEventPoster(this);
        ThreadMgr.postToUIThread(p);
    }
}

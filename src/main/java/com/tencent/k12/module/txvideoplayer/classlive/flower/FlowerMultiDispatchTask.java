/*
 * Delivers one chosen flower info to the controller's flowerListener after FlowerMultiPushTask
 * posts it to the UI thread. The listener is read at run time, so if it has been cleared the info
 * is dropped.
 */
package com.tencent.k12.module.txvideoplayer.classlive.flower;

import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;

class FlowerMultiDispatchTask implements Runnable {
    final FlowerMultiPushTask task;
    final PlaybackInfoMgr.PlaybackInfo info;

    FlowerMultiDispatchTask(FlowerMultiPushTask flowerMultiPushTask, PlaybackInfoMgr.PlaybackInfo playbackInfo) {
        this.task = flowerMultiPushTask;
        this.info = playbackInfo;
    }

    public void run() {
        if (task.controller.flowerListener != null) {
            task.controller.flowerListener.onMsgCome(info);
        }
    }
}

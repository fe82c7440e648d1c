/*
 * Delivers one chosen flower info to the controller's flowerListener after FlowerSinglePushTask
 * posts it to the UI thread. The listener is read at run time, so if it has been cleared the info
 * is dropped.
 */
package com.tencent.k12.module.txvideoplayer.classlive.flower;

import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;

class FlowerSingleDispatchTask implements Runnable {
    final FlowerSinglePushTask task;
    final PlaybackInfoMgr.PlaybackInfo info;

    FlowerSingleDispatchTask(FlowerSinglePushTask flowerSinglePushTask, PlaybackInfoMgr.PlaybackInfo playbackInfo) {
        this.task = flowerSinglePushTask;
        this.info = playbackInfo;
    }

    public void run() {
        if (task.controller.flowerListener != null) {
            task.controller.flowerListener.onMsgCome(info);
        }
    }
}

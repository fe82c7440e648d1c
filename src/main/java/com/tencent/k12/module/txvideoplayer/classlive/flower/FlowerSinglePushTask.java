/*
 * Picks at most one flower for a timestamp on a sub thread. It takes the last list entry that is
 * due and newer than lastTimeStamp, moves the mark to it and posts it to the UI thread.
 */
package com.tencent.k12.module.txvideoplayer.classlive.flower;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;

import java.util.List;

class FlowerSinglePushTask implements Runnable {
    final FlowerSingleAnnexController controller;

    final long timeStamp;

    FlowerSinglePushTask(FlowerSingleAnnexController flowerSingleAnnexController, long time) {
        this.controller = flowerSingleAnnexController;
        this.timeStamp = time;
    }

    public void run() {
        // Because seeks also reach this task, a seek back resets the mark here, and earlier
        // flowers become deliverable again.
        if (timeStamp <= controller.lastTimeStamp) {
            controller.lastTimeStamp = 0;
        }
        List<PlaybackInfoMgr.PlaybackInfo> shareInfoList = controller.provider.getFlowerInfoList(timeStamp);
        if (shareInfoList != null && shareInfoList.size() != 0) {
            // Example: entries at 1000 and 4000, timestamp 4500, lastTimeStamp 0. 4000 is chosen
            // and becomes the mark, and 1000 is never reached on this run.
            int j = shareInfoList.size() - 1;
            while (j >= 0) {
                PlaybackInfoMgr.PlaybackInfo playbackInfo = shareInfoList.get(j);
                if (playbackInfo == null || this.timeStamp - playbackInfo.relativeTimestamp < 0) {
                    j--;
                } else if (controller.lastTimeStamp < playbackInfo.relativeTimestamp) {

                    controller.lastTimeStamp = playbackInfo.relativeTimestamp;
                    ThreadMgr.postToUIThread(new FlowerSingleDispatchTask(this, playbackInfo));
                    return;
                } else {
                    j--;
                }
            }
        }
    }
}

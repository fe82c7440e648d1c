/*
 * Runs off the UI thread and picks at most one flower to deliver for a timestamp. It scans the
 * provider's list from the end for the first entry that is not in the future and is newer than
 * lastTimeStamp.
 */
package com.tencent.k12.module.txvideoplayer.classlive.flower;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;

import java.util.List;

class FlowerMultiPushTask implements Runnable {
    final FlowerMultiAnnexController controller;
    final long timeStamp;


    FlowerMultiPushTask(FlowerMultiAnnexController annexController, long stamp) {
        this.controller = annexController;
        this.timeStamp = stamp;
    }

    public void run() {
        // A time at or before the last delivered flower means playback went back, so the mark is
        // cleared and earlier flowers can fire again.
        if (timeStamp <= controller.lastTimeStamp) {
            controller.lastTimeStamp = 0;
        }
        List<PlaybackInfoMgr.PlaybackInfo> flowerInfoList = controller.provider.getFlowerInfoList(timeStamp);
        if (flowerInfoList == null || flowerInfoList.size() <= 0) {
            LogUtils.d(FlowerAnnexController.TAG, "pushDataByTimeStamp getFlowerList is null");
            return;
        }
        // Example: entries at 1000, 2000 and 3000, timestamp 2500, lastTimeStamp 1000. 3000 is in
        // the future, and 2000 is newer, so 2000 becomes the mark and is posted. A later 2600 then
        // finds nothing new.
        int j = flowerInfoList.size() - 1;
        while (j >= 0) {
            PlaybackInfoMgr.PlaybackInfo playbackInfo = flowerInfoList.get(j);
            if (playbackInfo == null || timeStamp - playbackInfo.relativeTimestamp < 0) {
                j--;
            } else if (controller.lastTimeStamp < playbackInfo.relativeTimestamp) {

                controller.lastTimeStamp = playbackInfo.relativeTimestamp;
                ThreadMgr.postToUIThread(new FlowerMultiDispatchTask(this, playbackInfo));
                return;
            } else {
                j--;
            }
        }
    }
}

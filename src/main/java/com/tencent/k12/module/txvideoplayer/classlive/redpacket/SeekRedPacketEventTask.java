/*
 * Seek counterpart of AddRedPacketEventTask: parses the push batch at the seek time plus the
 * controller's time offset and posts it to the UI thread as a SeekRedPacketUpdateTask.
 */
package com.tencent.k12.module.txvideoplayer.classlive.redpacket;

import com.tencent.k12.common.core.ThreadMgr;

class SeekRedPacketEventTask implements Runnable {
    final RedPacketMultiAnnexController controller;
    final long time;

    SeekRedPacketEventTask(RedPacketMultiAnnexController controller, long time) {
        this.controller = controller;
        this.time = time;
    }

    @Override
    public void run() {
        RedPacketPushEventParser.RedPacketPushBatch pushEvent = controller.eventParser.addRedPushEvent(time + controller.timeOffset);
        ThreadMgr.postToUIThread(new SeekRedPacketUpdateTask(this, pushEvent));
    }
}

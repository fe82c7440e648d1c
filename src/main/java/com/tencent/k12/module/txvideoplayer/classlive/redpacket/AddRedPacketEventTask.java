/*
 * Parses the red-packet push batch at the playback offset plus the controller's time offset, then
 * posts that batch to the UI thread as a RedPacketUpdateTask.
 */
package com.tencent.k12.module.txvideoplayer.classlive.redpacket;

import com.tencent.k12.common.core.ThreadMgr;

class AddRedPacketEventTask implements Runnable {
    final RedPacketMultiAnnexController controller;
    final int offset;

    AddRedPacketEventTask(RedPacketMultiAnnexController controller, int offset) {
        this.controller = controller;
        this.offset = offset;
    }

    @Override
    public void run() {
        RedPacketPushEventParser.RedPacketPushBatch pushEvent = controller.eventParser.addRedPushEvent(offset + controller.timeOffset);
        ThreadMgr.postToUIThread(new RedPacketUpdateTask(this, pushEvent));
    }
}

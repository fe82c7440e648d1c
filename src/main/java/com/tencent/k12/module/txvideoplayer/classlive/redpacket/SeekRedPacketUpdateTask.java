/*
 * On the UI thread, records the batch parsed for a seek and then, only while pendingState is set
 * and the last position is in the same annex body, reports the event found there, with ranking and
 * a marquee reset.
 */
package com.tencent.k12.module.txvideoplayer.classlive.redpacket;

import com.tencent.k12.module.audiovideo.hongbao.RedPacketEventInfo;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;

class SeekRedPacketUpdateTask implements Runnable {
    final RedPacketPushEventParser.RedPacketPushBatch pushEvent;
    final SeekRedPacketEventTask task;

    SeekRedPacketUpdateTask(SeekRedPacketEventTask task, RedPacketPushEventParser.RedPacketPushBatch pushEvent) {
        this.task = task;
        this.pushEvent = pushEvent;
    }

    @Override
    public void run() {
        task.controller.eventCheck.addRedPushEvent(pushEvent);
        if (!task.controller.pendingState) {
            return;
        }
        long lastPosition = task.controller.lastPosition;
        if (!((MultiAnnexProvider) task.controller.provider).inSameAnnexBody(lastPosition)) {
            return;
        }
        RedPacketMultiAnnexController controller = task.controller;
        // Unlike RedPacketUpdateTask, this lookup position does not add timeOffset.
        float pos = lastPosition;
        RedPacketEventInfo findEvent = controller.findRedEvent(pos);
        // Reported even when null, and currentEvent is left unchanged.
        task.controller.notifyPlaybackEvent(findEvent);
        if (findEvent != null) {
            task.controller.notifyRanking(findEvent.redId);
            task.controller.notifyMarqueeReset(findEvent.redId, pos);
        }
    }
}

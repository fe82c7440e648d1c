/*
 * On the UI thread, records a parsed push batch in the controller's event check, then looks up the
 * red-packet event at the last playback position plus the time offset and notifies the controller,
 * but only while that position is still in the same annex body.
 */
package com.tencent.k12.module.txvideoplayer.classlive.redpacket;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.hongbao.RedPacketEventInfo;
import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;

class RedPacketUpdateTask implements Runnable {
    final AddRedPacketEventTask task;
    final RedPacketPushEventParser.RedPacketPushBatch pushEvent;

    RedPacketUpdateTask(AddRedPacketEventTask task, RedPacketPushEventParser.RedPacketPushBatch pushEvent) {
        this.task = task;
        this.pushEvent = pushEvent;
    }

    @Override
    public void run() {
        task.controller.eventCheck.addRedPushEvent(pushEvent);
        long lastPosition = task.controller.lastPosition;
        // Playback may have left the annex body since the batch was requested; the batch is still
        // recorded above, but no lookup or notification happens.
        if (!((MultiAnnexProvider) task.controller.provider).inSameAnnexBody(lastPosition)) {
            return;
        }
        RedPacketMultiAnnexController controller = task.controller;
        // Example: lastPosition 5000 and timeOffset 200 give a lookup position of 5200, and intPos
        // below is also 5200.
        float pos = (float) ((long) lastPosition + controller.timeOffset);
        RedPacketEventInfo findEvent = controller.findRedEvent(pos);
        LogUtils.i("RedPacketController", "findEvent:" + findEvent + " lastEvent:" + task.controller.currentEvent);
        int intPos = (int) (lastPosition + (long) task.controller.timeOffset);
        // The same event as before with ready set sends ranking and a marquee reset once and
        // clears ready; without ready, it sends ranking and a marquee position change. A different
        // event, including null, becomes current and is reported through notifyPlaybackEvent.
        if (findEvent == task.controller.currentEvent) {
            if (task.controller.ready) {
                if (findEvent != null) {
                    task.controller.notifyRanking(findEvent.redId);
                    task.controller.notifyMarqueeReset(findEvent.redId, (float) intPos);
                }
                task.controller.ready = false;
            } else if (findEvent != null) {
                task.controller.notifyRanking(findEvent.redId);
                task.controller.notifyMarqueeChange((float) intPos);
            }
        } else {
            task.controller.currentEvent = findEvent;
            task.controller.notifyPlaybackEvent(findEvent);
        }
    }
}

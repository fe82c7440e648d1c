/*
 * Multi-provider red packet controller: it reads the extra info from the provider's playback spec
 * and wires an event check to the shared maps. On progress or stop it either sends a close while
 * playing, or posts a task to the annex sub-thread.
 */
package com.tencent.k12.module.txvideoplayer.classlive.redpacket;

import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexSubThreadMgr;

public class RedPacketMultiAnnexController extends RedPacketAnnexController {
    volatile long lastPosition;
    private volatile boolean playingSnapshot;
    RedPacketPushEventCheck eventCheck;
    RedPacketPushEventParser eventParser;

    public RedPacketMultiAnnexController(AnnexProvider provider) {
        super(provider);
        extraInfo = this.provider.getPlaybackSpecInfo().redPacketExtraInfo;
        eventCheck = new RedPacketPushEventCheck(eventMap, rankingMap, marqueeMap, creditMap, this.provider);
        eventParser = new RedPacketPushEventParser(this.provider);
    }

    /**
     * Keeps the position and a snapshot of playing in volatile fields before posting the task.
     */
    @Override
    protected void onProgressChanged(final int time) {
        lastPosition = time;
        playingSnapshot = playing;

        if (provider == null || playing) {
            notifyPlaybackClose();
            return;
        }

        AddRedPacketEventTask task = new AddRedPacketEventTask(this, time);
        AnnexSubThreadMgr.post(task);
    }

    @Override
    protected void onStop() {
        // Whole player seconds plus timeOffset: 65,400 ms with offset 10 gives 75.
        long lastPosition = (player.getCurrentPosition() / 1000L) + timeOffset;

        if (provider == null || playing) {
            notifyPlaybackClose();
            return;
        }

        this.lastPosition = lastPosition;
        SeekRedPacketEventTask task = new SeekRedPacketEventTask(this, lastPosition);
        AnnexSubThreadMgr.post(task);
    }

}

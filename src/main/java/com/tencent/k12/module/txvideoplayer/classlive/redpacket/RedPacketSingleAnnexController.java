/*
 * Takes every red packet push once with tick 0 and resolves events by play time. onProgressChanged
 * notifies a changed event, otherwise refreshing ranking and marquee; onStop re-resolves from the
 * player position.
 */
package com.tencent.k12.module.txvideoplayer.classlive.redpacket;

import android.util.Log;

import com.tencent.k12.module.audiovideo.hongbao.RedPacketEventInfo;
import com.tencent.k12.module.txvideoplayer.classlive.annex.AnnexProvider;

/**
 * 单附件场景，直接取全部红包Push数据，不按章节加载
 */
public class RedPacketSingleAnnexController extends RedPacketAnnexController {

    public RedPacketSingleAnnexController(AnnexProvider annexProvider) {
        super(annexProvider);
        // Without a provider nothing is loaded, and both overrides return at once.
        if (provider == null) {
            return;
        }
        playbackInfoList = provider.getRedPushList(0L);
        extraInfo = provider.getPlaybackSpecInfo().redPacketExtraInfo;
        onInit();
    }

    @Override
    protected void onProgressChanged(int progress) {
        if (provider == null) {
            return;
        }
        RedPacketEventInfo findEvent = findRedEvent((float) (progress + timeOffset));
        Log.i("RedPacketController", "findEvent:" + findEvent + " lastEvent:" + currentEvent);
        int time = progress + timeOffset;
        // Null equal to null also takes this branch, and then no notification is sent.
        if (findEvent == currentEvent) {
            // While ready is set, the marquee is reset once at this time and ready is cleared, so
            // later ticks only advance it.
            if (ready) {
                if (findEvent != null) {
                    notifyRanking(findEvent.redId);
                    notifyMarqueeReset(findEvent.redId, (float) time);
                }

                ready = false;
            } else {
                if (findEvent != null) {
                    notifyRanking(findEvent.redId);
                    notifyMarqueeChange((float) time);
                }
            }

        } else {
            currentEvent = findEvent;
            notifyPlaybackEvent(findEvent);
        }
    }

    @Override
    protected void onStop() {
        if (provider == null) {
            return;
        }
        Log.i("RedPacketController", "onPlayStateSeeked");
        if (!pendingState) {
            return;
        }
        // The position is divided by 1000: 65000 gives 65.0, then timeOffset is added.
        float progress = player.getCurrentPosition() * 1.0f / 1000 + timeOffset;
        RedPacketEventInfo info = findRedEvent(progress);
        notifyPlaybackEvent(info);
        if (info != null) {
            notifyRanking(info.redId);
            notifyMarqueeReset(info.redId, progress);
        }
    }
}

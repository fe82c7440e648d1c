/*
 * Reacts to a playback event whose payload is a PlaybackInfo. It decodes the info's flower bytes
 * into a PbSendFlower.ReqBody and passes that, with the relative timestamp, to
 * ChatMsgHelper.handleFlower. The event name is not checked.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbsendflower.PbSendFlower;

class FlowerEventObserver extends EventObserver {
    final ChatMsgHelper chatMsgHelper;

    FlowerEventObserver(ChatMsgHelper helper, EventObserverHost host) {
        super(host);
        chatMsgHelper = helper;
    }

    @Override
    public void onEvent(String s, Object o) {
        // Any other payload type, and null, is ignored.
        if (!(o instanceof PlaybackInfoMgr.PlaybackInfo)) {
            return;
        }
        PlaybackInfoMgr.PlaybackInfo info = (PlaybackInfoMgr.PlaybackInfo) o;
        // A decode failure, or any exception thrown by handleFlower, is printed and swallowed, so
        // the observer keeps receiving later events.
        try {
            PbSendFlower.ReqBody reqBody = new PbSendFlower.ReqBody();
            reqBody.mergeFrom(info.flowerData);
            chatMsgHelper.handleFlower(reqBody, info.relativeTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

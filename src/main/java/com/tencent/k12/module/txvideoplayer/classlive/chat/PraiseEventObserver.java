/*
 * Reacts to a playback event whose payload is a PlaybackInfo. It decodes the info's praise bytes
 * into a PbPraisePush.PraiseMsg and passes that, with the relative timestamp, to
 * ChatMsgHelper.handlePraise. The event name is not checked.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbpraisepush.PbPraisePush;

class PraiseEventObserver extends EventObserver {
    final ChatMsgHelper chatMsgHelper;

    PraiseEventObserver(ChatMsgHelper helper, EventObserverHost host) {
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
        // A decode failure, or any exception thrown by handlePraise, is printed and swallowed, so
        // the observer keeps working.
        try {
            PbPraisePush.PraiseMsg praiseMsg = new PbPraisePush.PraiseMsg();
            praiseMsg.mergeFrom(info.praiseData);
            chatMsgHelper.handlePraise(praiseMsg, info.relativeTimestamp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

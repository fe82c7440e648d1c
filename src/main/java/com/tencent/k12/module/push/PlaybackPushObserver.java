/*
 * Turns each playback push into a new-playback app event that carries the raw push data, with no
 * notification controller involved.
 */
package com.tencent.k12.module.push;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.push.CSPush;

class PlaybackPushObserver extends CSPush.CSPushObserver {

    final PushModule module;

    PlaybackPushObserver(PushModule module, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.module = module;
    }

    /**
     * Every business id that reaches this observer is handled the same way, because the id is
     * never checked.
     */
    @Override
    public void onPushCome(String bussinessId, PushMsgData data) {
        // 通知有新的回放消息
        EventMgr.getInstance().notify("ev_new_playback", data);
    }
}

/*
 * Push observer attached to an EventObserverHost. It forwards pushes exactly as
 * VotePushObserverPrimary does, handing key and payload unchanged to LiveVotePushMgr.onPushCome.
 */
package com.tencent.k12.module.audiovideo.vote.EventCenter;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.push.CSPush;

class VotePushObserverSecondary extends CSPush.CSPushObserver {
    final LiveVotePushMgr pushMgr;

    VotePushObserverSecondary(LiveVotePushMgr pushMgr, EventObserverHost host) {
        super(host);
        this.pushMgr = pushMgr;
    }

    @Override
    public void onPushCome(String key, PushMsgData data) {
        // The key is not checked here, so every push this observer receives reaches the manager.
        pushMgr.onPushCome(key, data);
    }
}

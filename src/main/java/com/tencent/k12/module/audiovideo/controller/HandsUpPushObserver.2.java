package com.tencent.k12.module.audiovideo.controller;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.push.CSPush;

class HandsUpPushObserver extends CSPush.CSPushObserver {
    final BaseHandsUpCSHelper helper;

    HandsUpPushObserver(final BaseHandsUpCSHelper helper, final EventObserverHost host) {
        super(host);
        this.helper = helper;
    }

    @Override
    public void onPushCome(String appId, PushMsgData customData) {
        // Every push goes to the helper. The helper's termId is read when the push arrives, not
        // when the observer was made.
        this.helper.handlePushMessage(customData, this.helper.termId);
    }
}

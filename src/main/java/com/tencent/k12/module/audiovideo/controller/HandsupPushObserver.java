package com.tencent.k12.module.audiovideo.controller;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.push.CSPush;

class HandsupPushObserver extends CSPush.CSPushObserver {
    final BaseHandsUpCSHelper helper;

    HandsupPushObserver(BaseHandsUpCSHelper helper, EventObserverHost host) {
        super(host);
        this.helper = helper;
    }

    @Override
    public void onPushCome(String type, PushMsgData data) {
        // Each push goes out with the helper's own pushFilter, so filtering is left to the helper,
        // not done here.
        this.helper.handlePushData(data, this.helper.pushFilter);
    }
}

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
        // Every push goes to the helper with its status listener, read when the push arrives, so
        // filtering is left to the helper, not done here.
        this.helper.handleHandsupStatusPush(data, this.helper.handsupListener);
    }
}

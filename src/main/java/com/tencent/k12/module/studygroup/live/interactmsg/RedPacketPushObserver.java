/*
 * Forwards every push it receives to the red-packet controller and ignores the cridStr argument.
 * Filtering by payload and lesson happens in handleRedPacketPush.
 */
package com.tencent.k12.module.studygroup.live.interactmsg;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.push.CSPush;

class RedPacketPushObserver extends CSPush.CSPushObserver {
    final SGRedPacketController controller;

    RedPacketPushObserver(SGRedPacketController controller, EventObserverHost host) {
        super(host);
        this.controller = controller;
    }

    @Override
    public void onPushCome(String cridStr, PushMsgData pdata) {
        controller.handleRedPacketPush(pdata);
    }
}

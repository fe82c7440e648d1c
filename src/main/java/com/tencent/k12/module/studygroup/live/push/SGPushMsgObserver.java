/*
 * Bridges CSPush to SGPushMsgCenter by passing each incoming push straight to the center's
 * handlePushMsg.
 */
package com.tencent.k12.module.studygroup.live.push;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.push.CSPush;

class SGPushMsgObserver extends CSPush.CSPushObserver
{
    final SGPushMsgCenter center;

    SGPushMsgObserver(SGPushMsgCenter center, EventObserverHost host)
    {
        super(host);
        this.center = center;
    }

    @Override
    public void onPushCome(String pushTopic, PushMsgData pushMsgData)
    {
        // pushTopic is not checked, so filtering depends on the topic this observer is registered
        // under.
        center.handlePushMsg(pushMsgData);
    }
}

/*
 * Adapter between CSPush and K12TinyKickOut that passes every push delivered to this observer
 * straight to handleKickMsg, whatever its command group. The host given to the superclass is the
 * EventObserverHost that K12TinyKickOut creates with it.
 */
package com.tencent.k12.kernel.login2.kickout;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.push.CSPush;

class KickOutPushObserver extends CSPush.CSPushObserver {
    final K12TinyKickOut kickOut;
    KickOutPushObserver(K12TinyKickOut kickOut,EventObserverHost host) {
        super(host);
        this.kickOut = kickOut;
    }

    @Override
    public void onPushCome(String cmdGroup, PushMsgData data) {
        kickOut.handleKickMsg(data);
    }
}

/*
 * Forwards every CS push the controller is subscribed to, whatever its push name, to the
 * controller's onPushReceived.
 */
package com.tencent.k12.module.signal;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.push.CSPush;

class LiveSignalPushObserver extends CSPush.CSPushObserver {

    final LiveSignalController mController;

    LiveSignalPushObserver(LiveSignalController liveSignalController, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        mController = liveSignalController;
    }

    @Override
    public void onPushCome(String pushName, PushMsgData pushMsgData) {
        mController.onPushReceived(pushMsgData);
    }
}

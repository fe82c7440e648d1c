package com.tencent.k12.kernel.push.reliablePushNew;

import com.tencent.k12.common.event.EventMgr;

final class LostPushNotifyTask implements Runnable {


    final CSPush.HandleReliablePush handleReliablePush;

    LostPushNotifyTask(CSPush.HandleReliablePush handleReliablePush) {
        this.handleReliablePush = handleReliablePush;
    }

    public void run() {
        // Publishes under "lost" for LostPushEventObserver to handle on a sub thread.
        EventMgr.getInstance().notify("lost", this.handleReliablePush);
    }
}

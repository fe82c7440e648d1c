/*
 * Runnable that sends a "lost" event through EventMgr, passing the HandleReliablePush given at
 * construction as the event parameter to that event's observers.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import com.tencent.k12.common.event.EventMgr;

final class HandlePersonalReliableTask implements Runnable {


    final CSPush.HandleReliablePush handleReliablePush;

    HandlePersonalReliableTask(CSPush.HandleReliablePush handleReliablePush) {
        this.handleReliablePush = handleReliablePush;
    }

    public void run() {
        EventMgr.getInstance().notify("lost", this.handleReliablePush);
    }
}

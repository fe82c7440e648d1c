/*
 * Runs on a sub-thread for LostPushEventObserver. It casts the event value and hands its message
 * list and type to CSPush.handleNomalReliablePush, with log lines around the call.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import com.tencent.k12.common.utils.LogUtils;

class PushEventHandleTask implements Runnable {


    final LostPushEventObserver owner;
    final Object data;

    PushEventHandleTask(LostPushEventObserver owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    public void run() {
        LogUtils.i("eventPush", "push come");
        // The value must be a CSPush.HandleReliablePush, as HandlePersonalReliableTask sends. Anything
        // else throws ClassCastException.
        CSPush.HandleReliablePush pushData = (CSPush.HandleReliablePush) this.data;
        // The call runs on this thread, so the next log line marks the end of handling.
        CSPush.handleNomalReliablePush(pushData.msgList, pushData.type);
        LogUtils.i("eventPush", "push come over");
    }
}

/*
 * Defers reliable-push handling: when run, the stored HandleReliablePush's msgList and type go to
 * CSPush.handleNomalReliablePush on whichever thread runs it.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

final class HandleRoomReliableTask implements Runnable {


    final CSPush.HandleReliablePush handleReliablePush;

    HandleRoomReliableTask(CSPush.HandleReliablePush handleReliablePush) {
        this.handleReliablePush = handleReliablePush;
    }

    public void run() {
        CSPush.handleNomalReliablePush(this.handleReliablePush.msgList, this.handleReliablePush.type);
    }
}

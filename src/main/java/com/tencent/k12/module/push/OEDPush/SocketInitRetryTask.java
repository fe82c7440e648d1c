/*
 * Posted after the retry delay while the user is not logged in; it re-enters initSocketClient,
 * which either connects or schedules another retry.
 */
package com.tencent.k12.module.push.OEDPush;

class SocketInitRetryTask implements Runnable {
    final OEDPushClientService service;
    final String roomId;

    SocketInitRetryTask(OEDPushClientService service, String roomId) {
        this.service = service;
        this.roomId = roomId;
    }

    @Override
    public void run() {
        service.initSocketClient(roomId);
    }
}

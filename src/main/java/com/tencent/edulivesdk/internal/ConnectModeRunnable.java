/*
 * Sends one heartbeat on the connection, type 3 when the request info marks a reconnect and type 0
 * otherwise, then reschedules the next heartbeat.
 */
package com.tencent.edulivesdk.internal;

class ConnectModeRunnable implements Runnable {

    final EduLiveConnect connect;

    ConnectModeRunnable(EduLiveConnect connect) {
        this.connect = connect;
    }

    @Override
    public void run() {
        connect.sendHeartbeat(connect.requestInfo.reconnect ?
                3 : 0);
        connect.rescheduleHeartbeat();
    }
}

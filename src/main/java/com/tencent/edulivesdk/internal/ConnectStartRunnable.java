/*
 * Sends a heartbeat of type 1 on the connection, then reschedules the next heartbeat.
 */
package com.tencent.edulivesdk.internal;

class ConnectStartRunnable implements Runnable {

    final EduLiveConnect connect;

    ConnectStartRunnable(EduLiveConnect connect) {
        this.connect = connect;
    }

    @Override
    public void run() {
        connect.sendHeartbeat(1);
        connect.rescheduleHeartbeat();
    }
}

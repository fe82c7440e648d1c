/*
 * Removes any queued heartbeatTask from the shared sub-thread handler first, so no scheduled
 * heartbeat follows, then sends one final heartbeat of type 2.
 */
package com.tencent.edulivesdk.internal;

import com.tencent.edulivesdk.base.LiveSdkThreadMgr;

class ConnectStopRunnable implements Runnable {

    final EduLiveConnect connect;

    ConnectStopRunnable(EduLiveConnect connect) {
        this.connect = connect;
    }

    @Override
    public void run() {
        LiveSdkThreadMgr.getInstance().getSubThreadHandler().removeCallbacks(connect.heartbeatTask);
        connect.sendHeartbeat(2);
    }
}

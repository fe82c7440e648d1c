/*
 * Sets the connection's next heartbeat interval from the reply: nextLatency seconds converted to
 * ms with a floor of 30000. For example, 10 gives 30000 and 60 gives 60000. Any error falls back
 * to 30000.
 */
package com.tencent.edulivesdk.internal;

import com.tencent.edu.utils.EduLog;

class HeartbeatResultCallback implements IWnsProtocol.IHeartbeatCallback {

    final EduLiveConnect connect;

    HeartbeatResultCallback(EduLiveConnect connect) {
        this.connect = connect;
    }

    @Override
    public void onComplete(int errCode, String errMsg, IWnsProtocol.HeartbeatRsp rspData) {
        if (errCode == 0) {
            int next = rspData.nextLatency;
            EduLog.i("EduLive.EduLiveConnect", "rsp nextLatency is %d", next);
            connect.heartbeatIntervalMs = Math.max(next * 1000, 30000);
        } else {
            connect.heartbeatIntervalMs = 30000;
        }
    }
}

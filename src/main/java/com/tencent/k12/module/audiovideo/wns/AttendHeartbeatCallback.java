/*
 * Adapts the server's heartbeat reply to the live SDK's heartbeat callback. A success forwards the
 * server's next-latency value and clears the failure counter lastSeq, which lives on
 * WnsProtocolAdapter. Each error reports the failure and raises that counter. Because the counter
 * is shared, consecutive failures across separate heartbeat requests add up until a success resets
 * it.
 */
package com.tencent.k12.module.audiovideo.wns;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.internal.IWnsProtocol;
import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.pbattendheartbeat.Pbattendheartbeat;

/**
 * AttendHeartbeatRsp callback
 */
class AttendHeartbeatCallback implements Callback<Pbattendheartbeat.AttendHeartbeatRsp> {

    final int seq;
    final IWnsProtocol.IHeartbeatCallback callback;
    final WnsProtocolAdapter wnsAdapter;

    AttendHeartbeatCallback(WnsProtocolAdapter wnsAdapter, int seq,
                            IWnsProtocol.IHeartbeatCallback callback) {
        this.wnsAdapter = wnsAdapter;
        this.seq = seq;
        this.callback = callback;
    }

    @Override
    public void onSucc(Pbattendheartbeat.AttendHeartbeatRsp data) {
        EduLog.i("EduLive.WnsProtocolAdapter", "AttendHeartbeat:%d onComplete", seq);
        IWnsProtocol.HeartbeatRsp rsp = new IWnsProtocol.HeartbeatRsp();
        rsp.nextLatency = data.uint32_next_latency.get();
        callback.onComplete(0, null, rsp);
        wnsAdapter.lastSeq = 0;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        EduLog.e("EduLive.WnsProtocolAdapter", "AttendHeartbeat:%d onError:%d, errorMsg:%s", seq, errCode, errMsg);
        callback.onComplete(errCode, errMsg, null);

        wnsAdapter.lastSeq += 1;
        // On the fourth consecutive error the counter goes back to 0 and one ev_heartbeat_fail
        // event is broadcast. Listeners therefore hear once per four failures in a row, not on
        // every failure.
        if (wnsAdapter.lastSeq >= 4) {
            wnsAdapter.lastSeq = 0;
            EduLog.i("EduLive.WnsProtocolAdapter", "doHeatbeat fail 4 tims");
            EventMgr.getInstance().notify("ev_heartbeat_fail", null);
        }
    }
}

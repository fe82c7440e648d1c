/*
 * Send callback for a speed-test report. It marks the shared SpeedTest task Done on any successful
 * send, whatever its result code, and NotDone on failure; progress is ignored.
 */
package com.tencent.wns.session;

import com.tencent.wns.data.protocol.OnDataSendListener;
import com.tencent.wns.speedtest.SpeedTest;

class SpeedTestReportSendListener implements OnDataSendListener {
    final SessionManager sessionManager;

    SpeedTestReportSendListener(SessionManager manager) {
        this.sessionManager = manager;
    }

    public void onDataSendProgress(long requestId, boolean flag, byte[] data) {
    }

    public void onDataSendSuccess(long requestId, int resultCode, Object data, boolean flag) {
        SpeedTest.getInstance().updateSpeedTestState(SpeedTest.TaskState.Done);
    }

    public void onDataSendFailed(long requestId, int resultCode, String message) {
        SpeedTest.getInstance().updateSpeedTestState(SpeedTest.TaskState.NotDone);
    }
}

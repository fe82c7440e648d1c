/*
 * Handles the send result of a speed-test list request. On success, the returned list and the
 * current APN go to SpeedTest to run the test. On failure, the speed-test state is set to NotDone.
 */
package com.tencent.wns.session;

import com.tencent.wns.config.ConfigManager;
import com.tencent.wns.config.IpInfoManager;
import com.tencent.wns.data.protocol.OnDataSendListener;
import com.tencent.wns.speedtest.SpeedTest;

import java.util.ArrayList;

class SpeedTestListSendListener implements OnDataSendListener {
    final SessionManager sessionManager;

    SpeedTestListSendListener(SessionManager manager) {
        this.sessionManager = manager;
    }

    public void onDataSendProgress(long requestId, boolean flag, byte[] data) {
    }

    /**
     * Null data or a missing IpInfoManager returns without updating the speed-test state. Non-null
     * data must be an ArrayList or the cast throws.
     */
    public void onDataSendSuccess(long requestId, int resultCode, Object data, boolean flag) {
        if (data != null) {
            IpInfoManager ipInfoManager = ConfigManager.getInstance().getIpInfoManager();
            if (ipInfoManager == null) {
                return;
            }

            ArrayList list = (ArrayList)data;
            // The APN is read from IpInfoManager when this callback runs, not when the request was
            // sent.
            SpeedTest.getInstance().test(requestId, ipInfoManager.getAPN(), list);
        }

    }

    public void onDataSendFailed(long requestId, int resultCode, String message) {
        // NotDone is set for every failure, whatever the resultCode or message.
        SpeedTest.getInstance().updateSpeedTestState(SpeedTest.TaskState.NotDone);
    }
}

/*
 * Logs each failed NTP request and, while the owner's shared sent counter is below
 * MAX_REQUEST_COUNT, schedules an NtpRetryTask on a background thread.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.IBaseListener;

class NtpRequestListener implements IBaseListener {
    final StartupInitNtp ntp;

    NtpRequestListener(StartupInitNtp ntp) {
        this.ntp = ntp;
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
        LogUtils.e("StartupInitNtp", "NtpReq error, code:%s", Integer.valueOf(errCode));
        // The counter compared here is the one NtpRetryTask increments. For example, with a limit
        // of 3 and sentCount already 3, no retry is posted.
        if (ntp.sentCount.get() < StartupInitNtp.MAX_REQUEST_COUNT.intValue()) {
            ThreadMgr.postToSubThread(new NtpRetryTask(this), StartupInitNtp.SAMPLE_TIMEOUT_MS.intValue());
        }
    }
}

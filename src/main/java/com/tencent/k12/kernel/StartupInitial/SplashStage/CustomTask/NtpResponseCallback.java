/*
 * Processes one NTP reply. It drops replies slower than MAX_REQUEST_DURATION_MS, derives the four
 * timestamps and the server–client offset, and adds samples to the owner's shared set until it
 * holds MIN_SUCCESS_COUNT. At that size it has the owner compute and apply the final offset, then
 * reports. Errors go to the owner's failureListener.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import android.os.SystemClock;

import com.tencent.k12.common.callback.Callback;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.report.NtpReport;
import com.tencent.pbNtpServer.PbNtpServer;

class NtpResponseCallback implements Callback<PbNtpServer.NtpResData> {
    final StartupInitNtp owner;
    /**
     * elapsedRealtime tick taken just before sending, used to measure this request's duration.
     */
    final long requestStartTime;
    /**
     * Wall-clock send time T1 in milliseconds.
     */
    final long clientSendTime;

    NtpResponseCallback(StartupInitNtp startupInitNtp, long requestStartTime, long startTime) {
        this.owner = startupInitNtp;
        this.requestStartTime = requestStartTime;
        this.clientSendTime = startTime;
    }

    @Override
    public void onSucc(PbNtpServer.NtpResData ntpResData) {
        long tickCount2 = SystemClock.elapsedRealtime();
        long requestTime = tickCount2 - requestStartTime;
        // Example: sent at tick 5000 and answered at tick 6200 gives 1200 ms, which is over the
        // 1000 ms limit, so the reply is dropped and successCount is not raised.
        if (requestTime > StartupInitNtp.MAX_REQUEST_DURATION_MS) {
            LogUtils.d("StartupInitNtp", "requestTime:%s, too long", requestTime);
            return;
        }

        // successCount rises for every timely reply, whether or not it becomes a sample, and the
        // sending loop in NtpSyncTask stops once it reaches MIN_SUCCESS_COUNT.
        owner.successCount.getAndIncrement();
        // tick1 is read from the reply, not from this callback's fields, and T4 is built from it.
        long tickCount1 = ntpResData.uint64_client_tick_time_1.get();

        long serverReqRecvTimeT2 = ntpResData.uint64_server_time_2.get();
        long serverRespSendTimeT3 = ntpResData.uint64_server_time_3.get();
        // T4 = T1 + 本地时钟流逝的时长
        long clientResRecvTimeT4 = clientSendTime + (tickCount2 - tickCount1);
        // Example: T1=1000, T2=1100, T3=1105, tick1=5000 and tick2=5040 give T4=1040. The sum is
        // 100 + 65 = 165, so the offset below is 82.
        long cliSvrRtt = ((serverReqRecvTimeT2 - clientSendTime) + (serverRespSendTimeT3 - clientResRecvTimeT4));
        long deltaBetweenServerAndClient = cliSvrRtt / 2;
        LogUtils.d("StartupInitNtp", "ntp succ, tick1:%s, tick2:%s,clientT1:%s, T2:%s, T3:%s, T4:%s, deltaSvrCli:%s",
                tickCount1, tickCount2, clientSendTime, serverReqRecvTimeT2, serverRespSendTimeT3, clientResRecvTimeT4,
                deltaBetweenServerAndClient);

        // Sample采样
        if (owner.samples.size() < StartupInitNtp.MIN_SUCCESS_COUNT) {
            // Samples compare by offset, so one whose offset equals a held sample's is not added
            // to the set.
            StartupInitNtp.NtpDeltaCalcItem item = new StartupInitNtp.NtpDeltaCalcItem();
            item.clientT1 = clientSendTime;
            item.serverT2 = serverReqRecvTimeT2;
            item.serverT3 = serverRespSendTimeT3;
            item.clientT4 = clientResRecvTimeT4;
            item.deltaServerClient = deltaBetweenServerAndClient;
            item.tickCount1 = tickCount1;
            owner.samples.add(item);
        }

        // 参与的样本足够
        if (owner.samples.size() == StartupInitNtp.MIN_SUCCESS_COUNT) {
            // Any reply that arrives while the set holds exactly MIN_SUCCESS_COUNT samples reaches
            // this branch and recomputes from the same set.
            owner.computeAndApplyDelta(owner.samples);
            NtpReport.ntpReportWhenNtpDone();
        }
    }

    @Override
    public void onError(int errCode, String errMsg) {
        // Failures go only to the owner's listener and change neither successCount nor the
        // samples.
        owner.failureListener.onFailed(errCode, errMsg);
    }
}

/*
 * Sends a "NtpReport" WNS proxy request as MsgType_WithoutAuth, describing how the client clock
 * was synced. When a final NTP calculation item exists, the request carries its tick, the
 * timestamps t1 to t4, the server-client delta, and the total call count and cost time. Otherwise
 * only the local timestamp is sent, with use_local_time set. The two entry points differ only in
 * action and ids.
 */
package com.tencent.k12.module.audiovideo.report;

import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask.StartupInitNtp;
import com.tencent.k12.kernel.protocol.IBaseListener;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbNtpServer.PbNtpServerReport;

public class NtpReport {
    private static final String TAG = "NtpReport";

    public static final String ON_MIC_ACTION = "onmic";
    public static final String NTP_DONE_ACTION = "ntpdone";

    static IBaseListener ntpListener = new NtpReportListener();

    /**
     * 上麦时上报ntp
     *
     * @param cid            cid
     * @param tid            tid
     * @param localTimestamp 本地时间戳
     */
    public static void ntpReportWhenMisc(long cid, long tid, long localTimestamp) {
        ntpReport(cid, tid, localTimestamp, NtpReport.ON_MIC_ACTION);
    }

    /**
     * ntp完成时上报
     */
    public static void ntpReportWhenNtpDone() {
        // With no course context, cid, tid and the local timestamp are all 0.
        ntpReport(0, 0, 0, NtpReport.NTP_DONE_ACTION);
    }

    /**
     * NTP-4请求计时数据
     */
    public static void ntpReport(long cid, long tid, long localTs, String action) {
        // The item is read once, so all fields in the else branch come from the same result.
        StartupInitNtp.NtpDeltaCalcItem lastNtpItem = StartupInitNtp.getFinalNtpDeltaCalcItem();
        PbNtpServerReport.NtpReportReqData reqData = new PbNtpServerReport.NtpReportReqData();
        reqData.uid.set(MiscUtils.getSelfUinLong());
        reqData.platform.set(1);
        reqData.version_code.set(VersionUtils.getVersionCode());
        reqData.version_string.set(VersionUtils.getVersionName());
        reqData.cid.set(cid);
        reqData.tid.set(tid);
        // Role is always 0 and is_teacher_client always false, whatever the caller passes.
        int role = 0;
        reqData.role.set(role);
        reqData.is_teacher_client.set(false);
        reqData.action.set(action);
        // With no NTP result yet, the request is flagged to rely on the local timestamp alone.
        if (lastNtpItem == null) {
            reqData.use_local_time.set(true);
            reqData.tsei0.set(localTs);
        } else {
            reqData.use_local_time.set(false);
            reqData.tick1.set(lastNtpItem.tickCount1);
            reqData.t1.set(lastNtpItem.clientT1);
            reqData.t2.set(lastNtpItem.serverT2);
            reqData.t3.set(lastNtpItem.serverT3);
            reqData.t4.set(lastNtpItem.clientT4);
            reqData.dt_sc_ms.set(lastNtpItem.deltaServerClient);
            reqData.ntp_call_count.set(StartupInitNtp.getTotalNtpCallCount());
            reqData.ntp_use_time.set(StartupInitNtp.getTotalCostTime());
            // tsei0 gets localTs in both branches, so the timestamp is never left out.
            reqData.tsei0.set(localTs);
        }

        WnsProxyPBMsgHelper<PbNtpServerReport.NtpReportReqData, PbNtpServerReport.NtpReportResData> msgHelper = new WnsProxyPBMsgHelper<>();
        msgHelper.execute(PBMsgHelper.MsgType.MsgType_WithoutAuth, "NtpReport", 0L,
                reqData, PbNtpServerReport.NtpReportResData.class, new NtpReportCallback());
    }
}

/*
 * Builds a live event report for turning audio on or off and sends it as the MsgType_WithAuth WNS
 * proxy command "EduRecReportLiveEvent", but only when the "enableCmdEduRecReportLiveEvent" switch
 * is on. Each request gets a ReportLiveEventCallback that may resend it and, through
 * saveReportCache, store it with CacheReportTask. Both the callback and the entry points here read
 * and write the shared static retryCount. reportLiveEventIfNeed hands an EcReportTask to a sub
 * thread.
 */
package com.tencent.k12.module.audiovideo.report;

import android.os.SystemClock;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask.StartupInitNtp;
import com.tencent.k12.kernel.csc.CSCMgr;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbreportliveevent.PbReportLiveEvent;

import java.util.ArrayList;
import java.util.List;

public class LiveEventReport {

    private final static String TAG = "EduLive.LiveEventReport";

    private static final String CACHE_KEY = "ec_report";

    /**
     * ReportLiveEventCallback counts resends against this value. reportAudioOn and reportAudioOff
     * set it to 0, so every new event starts with a full retry budget.
     */
    static int retryCount = 0;
    private final static int MAX_RETRY_COUNT = 5;

    /**
     * The switch is read from CSCMgr on the first send only and then kept in reportEnabled for the
     * life of the process, so later config changes are not seen.
     */
    private static boolean configLoaded = false;
    private static boolean reportEnabled = false;

    private final static int RETRY_CODE_FIRST = 502001;
    private final static int RETRY_CODE_SECOND = 502005;
    private final static int RETRY_CODE_THIRD = 502011;

    /**
     * 上报音频开启
     */
    public static void reportAudioOn(long tid, long uid, long roomId, long audioRtp) {
        retryCount = 0;
        long ntpTime = currentNtpTime();
        // The same millisecond value serves as event_seq and report_local_time, so two events in
        // one millisecond share a sequence number.
        long now = System.currentTimeMillis();
        // Event type 5 marks audio on, as in the method comment; reportAudioOff uses 6.
        reportEvent(tid, ntpTime, uid, roomId, 5, 
                now, audioRtp, now);
    }

    /**
     * 上报音频关闭
     */
    public static void reportAudioOff(long tid, long uid, long roomId, long audioRtp) {
        retryCount = 0;
        long ntpTime = currentNtpTime();
        long now = System.currentTimeMillis();
        reportEvent(tid, ntpTime, uid, roomId, 6, 
                now, audioRtp, now);
    }

    private static void reportEvent(long tid, long ntpTime, long uid, long roomId, int eventType, long eventSeq, long audioRtp, long localTime) {

        EduLog.i(TAG, "report.termId:" + tid + ",roomId:" + roomId + ",ntp:" + ntpTime + ",eventype:" + eventType);

        PbReportLiveEvent.ReportLiveEventReq request = new PbReportLiveEvent.ReportLiveEventReq();
        request.rec_appid.set(100);
        request.event_seq.set(eventSeq);
        request.event_type.set(eventType);
        request.event_uid.set(MiscUtils.getSelfUinLong());
        request.reporter_uid.set(MiscUtils.getSelfUinLong());
        request.term_id.set(tid);
        request.report_ntp.set(ntpTime);
        request.room_uid.set(uid);
        request.room_id.set(roomId);
        request.client_ver_code.set(VersionUtils.getVersionCode());
        request.client_ver_string.set(VersionUtils.getVersionName());
        request.client_platform.set(1);
        // Both callers pass a positive time, so the fallback to the current time applies only when
        // localTime is zero or negative.
        request.report_local_time.set(localTime > 0 ? localTime : System.currentTimeMillis());

        // A single stream status entry, under the user's own uin, carries the audio RTP value.
        PbReportLiveEvent.ReportLiveEventReq.StreamStatus status = new PbReportLiveEvent.ReportLiveEventReq.StreamStatus();
        status.audio_rtp.set(audioRtp);
        status.stream_uid.set(MiscUtils.getSelfUinLong());
        List<PbReportLiveEvent.ReportLiveEventReq.StreamStatus> streamStatuses = new ArrayList<>();
        streamStatuses.add(status);
        request.rpt_streams.set(streamStatuses);

        sendReport(request);
    }

    /**
     * 开关打开时发送上报请求
     */
    static void sendReport(PbReportLiveEvent.ReportLiveEventReq request) {
        if (!configLoaded) {
            reportEnabled = CSCMgr.getInstance().queryBoolean("switch", "enableCmdEduRecReportLiveEvent");
            configLoaded = true;
        }
        if (reportEnabled) {
            // The callback keeps the request, so any retry resends the same object.
            WnsProxyPBMsgHelper<PbReportLiveEvent.ReportLiveEventReq, PbReportLiveEvent.ReportLiveEventRsp> pbMsgHelper = new WnsProxyPBMsgHelper<>();
            pbMsgHelper.execute(PBMsgHelper.MsgType.MsgType_WithAuth, "EduRecReportLiveEvent", 0L,
                    request, PbReportLiveEvent.ReportLiveEventRsp.class, new ReportLiveEventCallback(request));
        }
    }

    /**
     * 缓存上报请求，传null则清空缓存
     */
    static void saveReportCache(PbReportLiveEvent.ReportLiveEventReq request) {
        // The write runs on ThreadMgr's sub thread, not on the caller's thread.
        ThreadMgr.postToSubThread(new CacheReportTask(request));
    }

    /**
     * 从缓存取出上报request
     */
    public static void reportLiveEventIfNeed() {
        ThreadMgr.postToSubThread(new EcReportTask());
    }


    /**
     * The NTP item serves only as a null check. With no item the result is 0; otherwise it is
     * elapsedRealtime plus EduLiveManager's delta, so 5000 plus 1000 gives 6000.
     */
    private static long currentNtpTime() {
        StartupInitNtp.NtpDeltaCalcItem item = StartupInitNtp.getFinalNtpDeltaCalcItem();
        return item == null ? 0 : SystemClock.elapsedRealtime() + EduLiveManager.getInstance().getNtpTimeDelta();
    }
}

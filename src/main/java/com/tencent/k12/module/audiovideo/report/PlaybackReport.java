/*
 * Sends one playback event as the "EduRecPlaybackEvent" WNS proxy command with MsgType_EitherAuth.
 * It carries the user, term and sub-term, up to three file names, local and NTP times and the
 * client version. The short overload passes result 0 and a null message, which leaves ev_result
 * and ev_errmsg unset.
 */
package com.tencent.k12.module.audiovideo.report;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.EduLiveManager;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.module.welfare.WnsProxyPBMsgHelper;
import com.tencent.pbreportplayback.PbReportPlayback;

public class PlaybackReport {

    private final static String TAG = "PlaybackReport";

    public static void report(int eventType, long termId, long subTermId,
                              String file0, String file1, String file2) {
        report(eventType, termId, subTermId, file0, file1, file2, 0, null);
    }

    public static void report(int eventType, long termId, long subTermId,
                              String file0, String file1, String file2, int result, String errMsg) {

        EduLog.i(TAG, "evenType:" + eventType + "," + "termId:" + termId + "," + "subTermId:" + subTermId + "," +
                "file0:" + file0 + "," + "file1:" + file1 + "," + "file2:" + file2 + "," + "result:" + result
                + ",errMsg:" + errMsg);

        PbReportPlayback.ReportPlaybackEventReq request = new PbReportPlayback.ReportPlaybackEventReq();
        request.rec_appid.set(100);
        // event_seq and report_localtime come from separate clock reads, so they can differ by a
        // millisecond.
        request.event_seq.set(System.currentTimeMillis());
        request.event_type.set(eventType);
        request.uid.set(MiscUtils.getSelfUinLong());
        request.term_id.set(termId);
        request.sub_term_id.set(subTermId);
        request.report_localtime.set(System.currentTimeMillis());
        // Unlike LiveEventReport, no NTP item is checked first, so this is always elapsedRealtime
        // plus the delta and never forced to 0.
        long ntpTime = SystemClock.elapsedRealtime() + EduLiveManager.getInstance().getNtpTimeDelta();
        request.report_ntptime.set(ntpTime);
        request.client_platform.set(1);
        request.client_ver_code.set(VersionUtils.getVersionCode());
        request.client_ver_string.set(VersionUtils.getVersionName());
        request.playback_file_0.set(file0);
        // file1 and file2 become "" when null or empty, while file0 is set exactly as passed.
        request.playback_file_1.set(TextUtils.isEmpty(file1) ? "" : file1);
        request.playback_file_2.set(TextUtils.isEmpty(file2) ? "" : file2);
        // Zero means no result, so only a nonzero result such as -1 is set. An empty or null
        // errMsg is likewise left out.
        if (result != 0) {
            request.ev_result.set(result);
        }
        if (!TextUtils.isEmpty(errMsg)) {
            request.ev_errmsg.set(errMsg);
        }

        WnsProxyPBMsgHelper<PbReportPlayback.ReportPlaybackEventReq, PbReportPlayback.ReportPlayBackEventRsp> pbMsgHelper = new WnsProxyPBMsgHelper<>();
        pbMsgHelper.execute(PBMsgHelper.MsgType.MsgType_EitherAuth, "EduRecPlaybackEvent", 0L,
                request, PbReportPlayback.ReportPlayBackEventRsp.class, new PlaybackReportCallback());
    }
}

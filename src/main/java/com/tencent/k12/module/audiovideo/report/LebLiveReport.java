/*
 * Reports each milestone of getting and playing a LEB stream through
 * RealTimeReport.abnormalReport, using a fixed event id for each outcome, then logs it. The
 * milestones are the stream type, the stream URL, playback start and the first frame. Every report
 * carries the current network type and a term id. For the stream type and URL steps the term id
 * comes from an ILiveConfig; for the playback and first-frame steps it is passed as an int.
 * reportPlayLeb picks the success or failure event, and failures also carry the caller's return
 * code.
 */
package com.tencent.k12.module.audiovideo.report;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.ILiveConfig;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.kernel.report.RealTimeReport;

public class LebLiveReport {
    private static final String TAG = "edu_LebLiveReport";
    private static final int GET_STREAM_TYPE_SUCCESS_EVENT = (int) 35230736;
    private static final int GET_STREAM_TYPE_FAIL_EVENT = (int) 35230737;
    private static final int GET_STREAM_URL_SUCCESS_EVENT = (int) 35230738;
    private static final int GET_STREAM_URL_FAIL_EVENT = (int) 35230739;
    private static final int PLAY_LEB_SUCCESS_EVENT = (int) 35230740;
    private static final int PLAY_LEB_FAIL_EVENT = (int) 35230741;
    private static final int FIRST_FRAME_EVENT = (int) 35238292;

    /**
     * streamType only reaches the log, not the report. config must be non-null, since getTermId is
     * called on it.
     */
    public static void reportGetStreamTypeSuccess(int streamType, ILiveConfig config) {
        RealTimeReport.abnormalReport(GET_STREAM_TYPE_SUCCESS_EVENT, NetworkState.getNetworkType(), config.getTermId());
        EduLog.d(TAG, "reportGetStreamTypeSuccess:" + streamType);
    }

    public static void reportGetStreamTypeFail(int retCode, String errMsg, ILiveConfig config) {
        RealTimeReport.abnormalReport(GET_STREAM_TYPE_FAIL_EVENT, retCode, errMsg, NetworkState.getNetworkType(), config.getTermId());
        EduLog.d(TAG, "reportGetStreamTypeFail: errorCode = %d, errorMsg = %s", retCode, errMsg);
    }

    public static void reportGetStreamUrlSuccess(ILiveConfig config) {
        RealTimeReport.abnormalReport(GET_STREAM_URL_SUCCESS_EVENT, NetworkState.getNetworkType(), config.getTermId());
        EduLog.d(TAG, "reportGetStreamUrlSuccess--");
    }

    public static void reportGetStreamUrlFail(ILiveConfig config) {
        RealTimeReport.abnormalReport(GET_STREAM_URL_FAIL_EVENT, NetworkState.getNetworkType(), config.getTermId());
        EduLog.d(TAG, "reportGetStreamUrlFail--");
    }

    public static void reportPlayLeb(boolean bSuccess, int retCode, String errMsg, String StreamName, int streamType, String streamUrl, int nTermID) {
        if (bSuccess) {
            reportPlayLebSuccess(StreamName, streamType, streamUrl, nTermID);
        } else {
            reportPlayLebFail(retCode, errMsg, StreamName, streamType, streamUrl, nTermID);
        }
    }

    private static void reportPlayLebSuccess(String StreamName, int streamType, String streamUrl, int nTermID) {
        // With StreamName "s1", streamType 2 and streamUrl "u1", the message is "s1_2_u1",
        // reported with return code 0. A null part shows up as "null".
        String msg = StreamName + "_" + streamType + "_" + streamUrl;
        RealTimeReport.abnormalReport(PLAY_LEB_SUCCESS_EVENT, 0, msg, NetworkState.getNetworkType(), nTermID);
        EduLog.d(TAG, "reportPlayLebSuccess：" + msg);
    }

    private static void reportPlayLebFail(int retCode, String errMsg, String StreamName, int streamType, String streamUrl, int nTermID) {
        // The failure message appends the error text, so errMsg "timeout" on the same stream gives
        // "s1_2_u1_timeout", with retCode passed through as the code.
        String msg = StreamName + "_" + streamType + "_" + streamUrl + "_" + errMsg;
        RealTimeReport.abnormalReport(PLAY_LEB_FAIL_EVENT, retCode, msg, NetworkState.getNetworkType(), nTermID);
        EduLog.d(TAG, "reportPlayLebFail：" + msg);
    }

    public static void reportFirstFrame(int type, long time, int nTermID) {
        // type and time are joined as type_time, so type 1 with time 350 gives "1_350". The code
        // is always 0.
        String msg = type + "_" + time;
        RealTimeReport.abnormalReport(FIRST_FRAME_EVENT, 0, msg, NetworkState.getNetworkType(), nTermID);
        EduLog.d(TAG, "reportFirstFrame：" + msg);
    }
}

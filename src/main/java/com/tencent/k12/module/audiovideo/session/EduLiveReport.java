/*
 * Implements the live library's reporting interface by forwarding to RealTimeReport and Report.
 * The first three methods pass their arguments straight through. The room methods add the network
 * type and term id to each abnormal report, and several also send a custom data event built from
 * buildCommonParams plus event-specific keys. The failure paths for entering a room also start an
 * automatic log upload through LogMgr.
 */
package com.tencent.k12.module.audiovideo.session;

import com.tencent.edu.utils.EduLog;
import com.tencent.edulivesdk.adapt.IEduLiveReport;
import com.tencent.edulivesdk.adapt.ILiveConfig;
import com.tencent.edulivesdk.event.EduLiveEvent;
import com.tencent.edulivesdk.internal.EduLiveConstants;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.protocol.CSProcessorMgr;
import com.tencent.k12.kernel.report.RealTimeReport;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.log.LogMgr;

import java.util.HashMap;
import java.util.Map;

public class EduLiveReport implements IEduLiveReport {
    private static final String TAG = "EduLive.EduLiveReport";

    @Override
    public void abnormalReport(int type, int code, String message, int stopState, int term_id, String ext, int ext2) {
        RealTimeReport.abnormalReport(type, code, message, stopState, term_id, ext, ext2);
    }

    @Override
    public void reportCustomData(String eventName, boolean result, long elapse, Map<String, String> param, boolean isRealTime) {
        Report.reportCustomData(eventName, result, elapse, param, isRealTime);
    }

    @Override
    public void reportElapse(String eventName, Map<String, String> param, long elapse) {
        Report.reportElapse(eventName, param, elapse);
    }

    /**
     * Builds a new map on each call, so callers can add keys without affecting one another. It
     * gathers the user id, IP address, network type, current time, the course, term, lesson and
     * task ids from the config, the last error code from CSProcessorMgr and the last network
     * change time.
     */
    private static Map<String, String> buildCommonParams(String uin, ILiveConfig config) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uin);
        params.put("ip", EduRequestInfoMgr.getInstance().getIpAddress());
        params.put("network", String.valueOf(NetworkState.getNetworkType()));
        params.put("timestamp", String.valueOf(KernelUtil.currentTimeMillis()));
        params.put("course_id", String.valueOf(config.getCourseId()));
        params.put("term_id", String.valueOf(config.getTermId()));
        params.put("lesson_id", String.valueOf(config.getLessonId()));
        params.put("task_id", String.valueOf(config.getTaskId()));
        params.put("wns_code", String.valueOf(CSProcessorMgr.getInstance().getLastWNSErrorCodeinLast5S()));
        params.put("net_break_time", String.valueOf(NetworkState.getLastTimeNetChangeSec()));
        return params;
    }

    @Override
    public void reportEnterRoomRequest(ILiveConfig config) {
        EduLog.i(TAG, "handleBeforeEnterRoom--");
        RealTimeReport.abnormalReport(2379869, NetworkState.getNetworkType(), config.getTermId());
        Map<String, String> params = buildCommonParams(config.getUin(), config);
        params.put("liveStreamMode", String.valueOf(EduLiveConstants.liveStreamMode));
        Report.reportCustomData("enter_classroom", true, -1,params, false);
    }

    @Override
    public void reportEnterRoomSuccess(ILiveConfig config) {
        EduLog.i(TAG, "handleRoomCreated--");
        RealTimeReport.abnormalReport(2379870, NetworkState.getNetworkType(), config.getTermId());
    }

    @Override
    public void reportEnterRoomFail(EduLiveEvent.RoomCreateError error, ILiveConfig config) {
        EduLog.e(TAG, "handleCreateFail--" + error);
        int detailCode = 0;
        switch (error.errorModule) {
            case StartAVContext:
                detailCode = 2379875;
                break;
            case TIMLogin:
                detailCode = 2379876;
                break;
            case QueryInterface:
                detailCode = 2379877;
                break;
            case CreateRoomFail:
                detailCode = 2379888;
                break;
        }
        if (detailCode > 0) {
            RealTimeReport.abnormalReport(detailCode, error.retCode, error.retMessage, NetworkState.getNetworkType(), config.getTermId());
        }
        RealTimeReport.abnormalReport(2379871, error.retCode, "Error:" + error.retMessage + "_" + error.errorModule, NetworkState.getNetworkType(), config.getTermId());
        LogUtils.i(TAG, "进入课堂成功率, 进入失败");
        Map<String, String> params = buildCommonParams(config.getUin(), config);
        params.put("ret_code", String.valueOf(error.retCode));
        params.put("error_from", error.errorModule.name());
        params.put("error_msg", error.retMessage);
        params.put("liveStreamMode", String.valueOf(EduLiveConstants.liveStreamMode));
        Report.reportCustomData("enter_classroom_failed", true, -1,params, false);
        LogMgr.getInstance().autoUploadLog();
    }

    @Override
    public void reportRoomConnectTimeout(EduLiveEvent.TimeoutEvent error, ILiveConfig config) {
        EduLog.e(TAG, "handleTimeOut--" + error);
        RealTimeReport.abnormalReport(2379872, error.reason, "Error:" + error.message, NetworkState.getNetworkType(), config.getTermId());

        Map<String, String> params = buildCommonParams(config.getUin(), config);
        params.put("liveStreamMode", String.valueOf(EduLiveConstants.liveStreamMode));
        Report.reportCustomData("classroom_disconnected", true, -1,params, false);
    }

    @Override
    public void reportStuck(EduLiveEvent.StuckReportEvent error, ILiveConfig config) {
        EduLog.e(TAG, "handleStuck--" + error);
        RealTimeReport.abnormalReport(35371252, 0, error.srcType + "_" +
                error.decodeTime / 1000 + "_" + error.stuckTime / 1000L, NetworkState.getNetworkType(),
                config.getTermId(), null, -1);
    }

    @Override
    public void reportRequestVideo(boolean result, int code, ILiveConfig config) {
        RealTimeReport.abnormalReport(result ? 2379885 : 2379874, code, null, NetworkState.getNetworkType(), config.getTermId(), null, -1);
    }

    @Override
    public void reportQuitWithoutVideo(String courseId, long duration) {
        RealTimeReport.abnormalReport(2379878, 0, "" + duration, NetworkState.getNetworkType(),
                Integer.valueOf(courseId), null, -1);
    }

    @Override
    public void reportFirstFrame(String term_id, long interval, int icon_cnt) {
        RealTimeReport.abnormalReport(2513321, NetworkState.getNetworkType(),
                Integer.valueOf(term_id), String.valueOf(interval));
        RealTimeReport.abnormalReport(2693164, NetworkState.getNetworkType(),
                Integer.valueOf(term_id), String.valueOf(interval));
    }

    @Override
    public void reportLebGetLiveStreamUrlFail(EduLiveEvent.RoomCreateError error, ILiveConfig config) {
        RealTimeReport.abnormalReport(2379871, error.retCode, "Error:" + error.retMessage + "_" + error.errorModule, NetworkState.getNetworkType(), config.getTermId());
        LogUtils.i(TAG, "降级获取流信息失败");
        Map<String, String> params = buildCommonParams(config.getUin(), config);
        params.put("ret_code", String.valueOf(error.retCode));
        params.put("error_from", error.errorModule.name());
        params.put("error_msg", error.retMessage);
        Report.reportCustomData("enter_classroom_failed", true, -1,params, false);
        LogMgr.getInstance().autoUploadLog();
    }
}

/*
 * Builds and sends monitor reports for stages of a Cocos exam: receiving a push, pulling an exam,
 * opening, scene loaded, minimising, restoring, native calls and speech evaluation. Each report is
 * a map with cmd "k12cocos", the shared static course and term ids, and a module name naming the
 * stage. It is logged, then passed to the full-link monitor. State is held in static fields, so
 * reportOpenCocos must run before reportOnSceneLoaded for the load time to mean anything, and the
 * caller must set speechRecoStartTime before reportSpeechReco.
 */
package com.tencent.k12.module.txvideoplayer.classlive.exam;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.audiovideo.controller.ExamDataMgr;
import com.tencent.k12.module.audiovideo.session.ExamInfoUtils;
import com.tencent.k12.module.log.fulllink.FullLinkLogReportMgr;
import com.tencent.k12.module.push.tinypush.TinyFullLinkReporter;

import java.util.HashMap;

/**
 * Cocos数据上报
 */
public class CocosReport {
    private static final String TAG = "CocosReport";
    /**
     * Set by callers and copied into every report, so they must be assigned before reporting;
     * unset they are sent as null.
     */
    public static String courseId;
    public static String termId;
    /**
     * Written only by reportOpenCocos and read by reportOnSceneLoaded to measure load time.
     */
    public static long openCocosTime;
    /**
     * Never written here; reportSpeechReco subtracts it from the current time.
     */
    public static long speechRecoStartTime; // 语音评测开始时间

    /**
     * 接收到用于展示 Cocos 题目的 push
     */
    public static void reportReceivePush(ExamInfoUtils.ExamInfo examInfo) {
        // A null exam sends nothing and only logs.
        if (examInfo == null) {
            LogUtils.d(TAG, "reportReceivePush examInfo == null;");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", "k12cocos");
        params.put("course_id", courseId);
        params.put("term_id", termId);
        params.put("module", "receive_push");
        params.put("exam_id", examInfo.examId);
        params.put("sub_cmd", examInfo.subCmd);

        LogUtils.d(TAG, params.toString());
        FullLinkLogReportMgr.getInstance().reportMonitor(params);
    }

    /**
     *  考试拉取
     */
    public static void reportPullExam(ExamInfoUtils.ExamInfo examInfo) {
        if (examInfo == null) {
            LogUtils.d(TAG, "reportPullExam examInfo == null;");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", "k12cocos");
        params.put("course_id", courseId);
        params.put("term_id", termId);
        params.put("module", "back_to_room");
        params.put("exam_id", examInfo.examId);
        params.put("sub_cmd", examInfo.subCmd);

        LogUtils.d(TAG, params.toString());
        FullLinkLogReportMgr.getInstance().reportMonitor(params);
    }

    /**
     * 打开 Cocos 答题业务，并记录打开时间
     */
    public static void reportOpenCocos(String examId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", "k12cocos");
        params.put("course_id", courseId);
        params.put("term_id", termId);
        params.put("module", "open_cocos");
        params.put("exam_id", examId);

        LogUtils.d(TAG, params.toString());
        // The open time is taken here even if reporting later fails, so the load timer starts from
        // this call.
        openCocosTime = System.currentTimeMillis();
        FullLinkLogReportMgr.getInstance().reportMonitor(params);
    }

    /**
     * 从客户端打开 Cocos 端，成功加载整个 cocos 答题界面。
     */
    public static void reportOnSceneLoaded() {
        // If reportOpenCocos never ran, openCocosTime is 0 and the cost equals the current epoch
        // time, which always counts as abnormal.
        long costTime = System.currentTimeMillis() - openCocosTime;
        // Loads over 15000 ms are reported only as abnormal; opened at T and loaded at T+20000
        // sends abnormal_cost_time "20000" and skips both reports below.
        if (costTime > 15000) {
            reportOpenCocosCostTimeAbnormal(costTime);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", "k12cocos");
        params.put("course_id", courseId);
        params.put("term_id", termId);
        params.put("module", "on_scene_loaded");
        // Without an exam argument, the exam id comes from ExamDataMgr and is left out when none
        // is set.
        if (null != ExamDataMgr.examInfo) {
            params.put("exam_id", ExamDataMgr.examInfo.examId);
        }
        params.put("cost_time", String.valueOf(costTime));

        LogUtils.d(TAG, params.toString());
        FullLinkLogReportMgr.getInstance().reportMonitor(params);
        // Only loads within the time limit also send the full-link report for the stored push
        // message.
        TinyFullLinkReporter.reportFullLink("push_on_scene_loaded", ExamDataMgr.pushMessage);
    }

    public static void reportOpenCocosCostTimeAbnormal(long costTime) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", "k12cocos");
        params.put("course_id", courseId);
        params.put("term_id", termId);
        params.put("module", "open_cocos_cost_time_abnormal");
        if (null != ExamDataMgr.examInfo) {
            params.put("exam_id", ExamDataMgr.examInfo.examId);
        }
        params.put("abnormal_cost_time", String.valueOf(costTime));

        LogUtils.d(TAG, params.toString());
        FullLinkLogReportMgr.getInstance().reportMonitor(params);
    }

    /**
     * 将 Cocos 答题业务最小化的时机
     */
    public static void reportMinCocos(ExamInfoUtils.ExamInfo examInfo) {
        if (examInfo == null) {
            LogUtils.d(TAG, "reportMinCocos examInfo == null;");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", "k12cocos");
        params.put("course_id", courseId);
        params.put("term_id", termId);
        params.put("module", "min_cocos");
        params.put("exam_id", examInfo.examId);
        params.put("sub_cmd", examInfo.subCmd);

        LogUtils.d(TAG, params.toString());
        FullLinkLogReportMgr.getInstance().reportMonitor(params);
    }

    /**
     * 从最小化中激活 Cocos 的时机
     */
    public static void reportMaxCocos(ExamInfoUtils.ExamInfo examInfo) {
        if (examInfo == null) {
            LogUtils.d(TAG, "reportMaxCocos examInfo == null;");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", "k12cocos");
        params.put("course_id", courseId);
        params.put("term_id", termId);
        params.put("module", "max_cocos");
        params.put("exam_id", examInfo.examId);
        params.put("sub_cmd", examInfo.subCmd);

        LogUtils.d(TAG, params.toString());
        FullLinkLogReportMgr.getInstance().reportMonitor(params);
    }

    /**
     * Cocos 调用端上方法上报
     */
    public static void reportCocosCallNative(String methodName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", "k12cocos");
        params.put("course_id", courseId);
        params.put("term_id", termId);
        params.put("module", "cocos_call_native");
        if (null != ExamDataMgr.examInfo) {
            params.put("exam_id", ExamDataMgr.examInfo.examId);
        }
        params.put("method_name", methodName);

        LogUtils.d(TAG, params.toString());
        FullLinkLogReportMgr.getInstance().reportMonitor(params);
    }

    /**
     * 语音评测上报
     */
    public static void reportSpeechReco(String status) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cmd", "k12cocos");
        params.put("course_id", courseId);
        params.put("term_id", termId);
        params.put("module", "speech_reco");
        if (null != ExamDataMgr.examInfo) {
            params.put("exam_id", ExamDataMgr.examInfo.examId);
        }
        // The speech result is sent under the score key.
        params.put("score", status);
        // Elapsed time since speechRecoStartTime; a start time of 0 gives the full epoch time.
        params.put("cost_time", String.valueOf(System.currentTimeMillis() - speechRecoStartTime));

        LogUtils.d(TAG, params.toString());
        FullLinkLogReportMgr.getInstance().reportMonitor(params);
    }
}

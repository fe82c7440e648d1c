/*
 * Static helpers that send named custom-data and elapse events through EduLiveReportUtil, tagging
 * each with the course, term, lesson and task ids. The methods that take a RequestInfo, except
 * getReportCustomData, send nothing when it is null. The richer reports start from
 * getReportCustomData, which adds user, network and time fields, and then put event-specific keys
 * on top.
 */
package com.tencent.edulivesdk.report;

import com.tencent.edulivesdk.base.SDKNetworkUtil;
import com.tencent.edulivesdk.internal.InternalApplication;
import com.tencent.edulivesdk.session.RequestInfo;
import com.tencent.edulivesdk.util.EduLiveReportUtil;

import java.util.HashMap;
import java.util.Map;

public class EduAVActionReport {

    /**
     * Shared key names for the id fields; several methods below write the same keys as literal
     * strings instead.
     */
    public static String COURSE_ID_KEY = "course_id";
    public static String TERM_ID_KEY = "term_id";
    public static String LESSON_ID_KEY = "lesson_id";
    public static String TASK_ID_KEY = "task_id";

    /**
     * Sends only the four id fields. lessonId is turned into a string by concatenation because the
     * map holds strings.
     */
    public static void clickReport(String reportName, RequestInfo info){

        if (info == null) {
            return;
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put(COURSE_ID_KEY, info.courseId);
        map.put(TERM_ID_KEY, info.termId);
        map.put(LESSON_ID_KEY, info.lessonId + "");
        map.put(TASK_ID_KEY, info.taskId);
        EduLiveReportUtil.reportCustomData(reportName, true, -1, map, false);
    }
    /**
     * Same payload as the RequestInfo overload, built from separate values and with no null check;
     * null ids go into the map as they are, which HashMap allows.
     */
    public static void clickReport(String reportName, String courseId, String termId, int lessonId, String taskId){
        Map<String, String> map = new HashMap<String, String>();
        map.put(COURSE_ID_KEY, courseId);
        map.put(TERM_ID_KEY, termId);
        map.put(LESSON_ID_KEY, lessonId + "");
        map.put(TASK_ID_KEY, taskId);
        EduLiveReportUtil.reportCustomData(reportName, true, -1, map, false);
    }

    /**上报只看老师开关
     * @param seeTeacher
     */
    public static void reportTeacherOnly(RequestInfo info, final String reportName, boolean seeTeacher) {
        if (info == null) {
            return;
        }
        Map<String, String> extra = new HashMap<String, String>();
        extra.put(COURSE_ID_KEY, info.courseId);
        extra.put(TERM_ID_KEY, info.termId);
        extra.put(LESSON_ID_KEY, info.lessonId + "");
        extra.put(TASK_ID_KEY, info.taskId);
        // The switch state is stored as "true" or "false" under see_teacher, next to the id
        // fields.
        extra.put("see_teacher", String.valueOf(seeTeacher));
        EduLiveReportUtil.reportCustomData(reportName, true, -1, extra, false);
    }

    public static void reportScreenOrientationElapse(RequestInfo info,final String reportName, long elapse) {
        if (info == null) {
            return;
        }
        Map<String, String> reportExtra = new HashMap<String, String>();
        // The map from getReportCustomData replaces the empty one just created and already holds
        // the same id values. The elapse is sent as a decimal string under consume_time.
        reportExtra = getReportCustomData(info);
        reportExtra.put("consume_time", (elapse) + "");
        reportExtra.put("course_id", info.courseId);
        reportExtra.put("term_id", info.termId);
        reportExtra.put("lesson_id", info.lessonId + "");
        reportExtra.put("task_id", info.taskId);
        EduLiveReportUtil.reportCustomData(reportName, true, -1, reportExtra, false);
    }

    /**
     * Sends the class time under consume_time, together with the apply and pay flags exactly as
     * the caller passes them.
     */
    public static void reportUserClassTime(RequestInfo info, final String reportName, String applyType, String payType,
                                            long classTime) {
        if (info == null) {
            return;
        }
        Map<String, String> reportExtra = new HashMap<String, String>();
        reportExtra = getReportCustomData(info);
        reportExtra.put("consume_time", (classTime) + "");
        reportExtra.put("course_id", info.courseId);
        reportExtra.put("term_id", info.termId);
        reportExtra.put("lesson_id", info.lessonId + "");
        reportExtra.put("task_id", info.taskId);
        reportExtra.put("apply_type", applyType);
        // 付费用户
        reportExtra.put("pay_type", payType);
        EduLiveReportUtil.reportCustomData(reportName, true, -1, reportExtra, false);
    }

    /**
     * Returns a new mutable map on every call so callers can add keys to it, and the map is empty
     * when info is null. uid comes from the application and ip and network type from
     * SDKNetworkUtil. timestamp is the current epoch milliseconds, and wns_code and net_break_time
     * are fixed at "0".
     */
    public static Map<String, String> getReportCustomData(RequestInfo info) {
        Map<String, String> reportExtra = new HashMap<String, String>();
        if (info == null) {
            return reportExtra;
        }
        reportExtra.put("uid", InternalApplication.get().getSelfUin());
        reportExtra.put("ip", SDKNetworkUtil.getLocalIPAddress());
        reportExtra.put("network", SDKNetworkUtil.getNetworkType(InternalApplication.get().getContext()) + "");
        reportExtra.put("timestamp", System.currentTimeMillis() + "");
        reportExtra.put("course_id", info.courseId);
        reportExtra.put("term_id", info.termId);
        reportExtra.put("lesson_id", info.lessonId + "");
        reportExtra.put("task_id", info.taskId);
        reportExtra.put("wns_code", "0");
        reportExtra.put("net_break_time", "0");
        return reportExtra;
    }

    /**
     * Adds the error code as a string under ret_code and the caller's description under
     * error_from.
     */
    public static void reportEnterRoomError(RequestInfo info, String reportName, int errCode, String descTip) {
        if (info == null) {
            return;
        }
        Map<String, String> reportExtra = getReportCustomData(info);
        reportExtra.put("ret_code", errCode + "");
        reportExtra.put("error_from", descTip);
        EduLiveReportUtil.reportCustomData(reportName, true, -1, reportExtra, false);
    }

    /**
     * Uses the elapse-specific call rather than reportCustomData, passing the base fields as
     * extras.
     */
    public static void reportElapse(RequestInfo info, String reportName, long elapse){
        if (info == null) {
            return;
        }
        Map<String, String> reportExtra = getReportCustomData(info);
        EduLiveReportUtil.reportElapse(reportName, reportExtra, elapse);
    }

    /**
     * Sends only the base fields from getReportCustomData under the given name.
     */
    public static void reportCustomData(RequestInfo info, String reportName) {
        if (info == null) {
            return;
        }
        Map<String, String> reportExtra = getReportCustomData(info);

        EduLiveReportUtil.reportCustomData(reportName, true, -1, reportExtra, false);
    }
}

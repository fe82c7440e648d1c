/*
 * Builds string maps of course, term, lesson and task ids and hands them to the Report module. A
 * click goes out through reportCustomData and an exposure through reportExposed.
 * getReportCustomData builds a larger map for session reports: the account id, IP, network type,
 * time and the ids from a RequestInfo, plus a WNS error code and a network change time taken from
 * CSProcessorMgr and NetworkState. It only returns the map and sends nothing.
 */
package com.tencent.k12.module.audiovideo.report;

import android.text.TextUtils;

import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.protocol.CSProcessorMgr;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.audiovideo.session.EduRequestInfoMgr;
import com.tencent.k12.module.audiovideo.session.EduSession;

import java.util.HashMap;
import java.util.Map;

public class EduAVActionReport {
    public static String COURSE_ID_KEY = "course_id";
    public static String TERM_ID_KEY = "term_id";
    public static String LESSON_ID_KEY = "lesson_id";
    public static String TASK_ID_KEY = "task_id";

    /**
     * Each id is converted with String.valueOf, so courseId 12 and lessonId 3004 become "12" and
     * "3004". The remaining arguments to reportCustomData are the same for every click.
     */
    public static void clickReport(String eventId, int courseId, int termId, long lessonId, long taskId) {
        Map<String, String> customServerReportMap = new HashMap<>();
        customServerReportMap.put(COURSE_ID_KEY, String.valueOf(courseId));
        customServerReportMap.put(TERM_ID_KEY, String.valueOf(termId));
        customServerReportMap.put(LESSON_ID_KEY, String.valueOf(lessonId));
        customServerReportMap.put(TASK_ID_KEY, String.valueOf(taskId));

        Report.reportCustomData(eventId, true, -1L, customServerReportMap, false);
    }

    public static void exposedReport(String eventId, int courseId, int termId, long lessonId, long taskId) {
        Map<String, String> customServerReportMap = new HashMap<>();
        customServerReportMap.put(COURSE_ID_KEY, String.valueOf(courseId));
        customServerReportMap.put(TERM_ID_KEY, String.valueOf(termId));
        customServerReportMap.put(LESSON_ID_KEY, String.valueOf(lessonId));
        customServerReportMap.put(TASK_ID_KEY, String.valueOf(taskId));

        Report.reportExposed(eventId, customServerReportMap, true);

    }

    /**
     * An empty id falls back to the current account id. If there is no account data, id stays as
     * passed, so a null or empty uid can be stored. info is dereferenced without a check and must
     * not be null.
     */
    public static Map<String, String> getReportCustomData(String id, EduSession.RequestInfo info) {
        if (TextUtils.isEmpty(id)) {
            AccountMgr.AccountData data = AccountMgr.getInstance().getCurrentAccountData();
            if (data != null) {
                id = data.getAccountId();
            }
        }

        Map<String, String> customServerReportMap = new HashMap<>();
        customServerReportMap.put("uid", id);
        customServerReportMap.put("ip", EduRequestInfoMgr.getInstance().getIpAddress());
        customServerReportMap.put("network", String.valueOf(NetworkState.getNetworkType()));
        // These keys are literal strings rather than the constants above, so renaming a constant
        // does not change this map.
        customServerReportMap.put("timestamp", String.valueOf(KernelUtil.currentTimeMillis()));
        customServerReportMap.put("course_id", String.valueOf(info.courseId));
        customServerReportMap.put("term_id", String.valueOf(info.termId));
        customServerReportMap.put("lesson_id", String.valueOf(info.lessonId));
        customServerReportMap.put("task_id", String.valueOf(info.taskId));
        customServerReportMap.put("wns_code", String.valueOf(CSProcessorMgr.getInstance().getLastWNSErrorCodeinLast5S()));
        customServerReportMap.put("net_break_time", String.valueOf(NetworkState.getLastTimeNetChangeSec()));

        return customServerReportMap;
    }
}

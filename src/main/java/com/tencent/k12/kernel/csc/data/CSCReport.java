/*
 * Sends configuration-sync monitoring events to Report and also logs each one at error level under
 * MONITOR_TAG, so they appear in logs regardless of reporting. Key holds the parameter names used
 * in the custom-data maps built by CSCFetcher.
 */
package com.tencent.k12.kernel.csc.data;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.Report;

import java.util.Map;

public class CSCReport {
    public static final String MONITOR_TAG = "CSC_Monitor";

    public static final String LOCAL_CSC_MERGE_DURATION = "local_csc_merge_duration";
    public static final String FETCH_CSC_SUCCESS = "fetch_csc_success";
    public static final String FETCH_CSC_FAILED = "fetch_csc_failed";
    public static final String VERIFY_CSC_FAILED = "verify_csc_failed";

    public static void reportElapse(String reportId, long time) {
        Report.reportElapse(reportId, time);
        LogUtils.e(MONITOR_TAG, reportId + "=" + time);
    }

    /**
     * The flag and number arguments are fixed for every CSC event, so only the event id and the
     * parameter map vary.
     */
    public static void reportCustomData(String reportId, Map<String, String> datas) {
        Report.reportCustomData(reportId, true, -1L, datas, false);
        LogUtils.e(MONITOR_TAG, buildReportString(reportId, datas));
    }

    /**
     * The output looks like "fetch_csc_failed=id=home & version=3 & ret_code=404 & ". Key order
     * follows the map's iteration order, and a trailing separator is always left.
     */
    private static String buildReportString(String reportId, Map<String, String> datas){
        StringBuilder sb = new StringBuilder();
        sb.append(reportId).append("=");
        for (String key : datas.keySet()) {
            sb.append(key).append("=").append(datas.get(key)).append(" & ");
        }
        return sb.toString();
    }

    public static class Key {
        public static final String ID = "id";
        public static final String VERSION = "version";
        public static final String DURATION = "duration";
        public static final String SIZE = "size";
        public static final String RET_CODE = "ret_code";
        public static final String CONTENT_MD5 = "content_md5";
        public static final String CORRECT_MD5 = "correct_md5";
    }
}

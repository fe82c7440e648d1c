/*
 * Static forwarding functions for reports. Each looks up the IEduLiveReport held by
 * InternalApplication on every call and drops the report when none is set.
 */
package com.tencent.edulivesdk.util;

import com.tencent.edulivesdk.adapt.IEduLiveReport;
import com.tencent.edulivesdk.internal.InternalApplication;

import java.util.Map;

/**
 * Sends reports through the IEduLiveReport the app set; nothing is sent before it is set.
 */
public class EduLiveReportUtil {

    public static void reportCustomData(String eventName, boolean result, long elapse, Map<String, String> param, boolean isRealTime) {
        // The report object is looked up on each call, so one set later applies to every call
        // after it.
        IEduLiveReport report = InternalApplication.get().getReport();
        if (report != null) {
            report.reportCustomData(eventName, result, elapse, param, isRealTime);
        }
    }

    /**
     * The same null check as reportCustomData applies; elapse is passed through unchanged.
     */
    public static void reportElapse(String eventName, Map<String, String> param, long elapse) {
        IEduLiveReport report = InternalApplication.get().getReport();
        if (report != null) {
            report.reportElapse(eventName, param, elapse);
        }
    }
}

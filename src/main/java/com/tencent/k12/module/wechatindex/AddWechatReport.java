/*
 * Builds a map of string parameters for one analytics event and sends it through
 * Report.reportCustomData. The event argument is used both as the reported event name and as the
 * "event" parameter.
 */
package com.tencent.k12.module.wechatindex;

import com.tencent.k12.kernel.report.Report;

import java.util.HashMap;
import java.util.Map;

public class AddWechatReport {
    public static class ReportBuilder {
        private Map<String, String> mParam = new HashMap<>();

        public ReportBuilder(String page, String event) {
            mParam.put("page", page);
            mParam.put("event", event);
        }

        public ReportBuilder(String page, String event, String module) {
            mParam.put("page", page);
            mParam.put("event", event);
            mParam.put("module", module);
        }

        /**
         * Overwrites any earlier value for the same key and returns this builder so calls can be
         * chained.
         */
        public ReportBuilder addParam(String key, String value) {
            mParam.put(key, value);
            return this;
        }

        /**
         * 事件上报。
         */
        public void report(String eventName) {
            Report.reportCustomData(eventName, true, -1, mParam, true);
        }
    }
    public static void addWechatReport(String page, String event, String module, String position, int courseId, String teacherUin) {
        // A courseId of zero or below is stored as a null value rather than as a number.
        new ReportBuilder(page,event,module).addParam("position",position)
                .addParam("course_id",courseId<=0 ? null : String.valueOf(courseId))
                .addParam("teacher_uin",teacherUin).report(event);
    }
    public static void addWechatReport(String page, String event, String module){
        new ReportBuilder(page,event,module).report(event);
    }
}

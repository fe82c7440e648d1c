/*
 * Sends analytics events for the activity popup through Report.reportCustomData. Each method
 * builds a fresh map with the same page and module keys, an event of expose or click, a position
 * naming the UI element, the activity id as ext, and the stored grade. grade is static and shared
 * by all calls; it stays null until setGrade runs, and each report then carries the last value
 * set.
 */
package com.tencent.k12.module.popup;

import com.tencent.k12.kernel.report.Report;

import java.util.HashMap;
import java.util.Map;

public class PopupReport {

    /**
     * Read by every report method at call time, so a later setGrade affects only later reports.
     */
    private static String grade;

    public static void setGrade(String grade) {
        PopupReport.grade = grade;
    }


    /**
     * 曝光
     */
    public static void exposePopup(long activityId) {

        Map<String, String> reportData = new HashMap<>();
        reportData.put("page", "discover");
        reportData.put("event", "expose");
        reportData.put("module", "activity_popup");
        reportData.put("position", "all");
        // Concatenation turns the id into decimal text, e.g. 1024 becomes "1024".
        reportData.put("ext", activityId + "");

        reportData.put("grade", grade);
        // The first argument repeats the event value put in the map.
        Report.reportCustomData("expose", true, -1L, reportData, true);
    }

    /**
     * 关闭
     */
    public static void closePopup(long activityId) {

        Map<String, String> reportData = new HashMap<>();
        reportData.put("page", "discover");
        reportData.put("event", "click");
        reportData.put("module", "activity_popup");
        // Same event as clickPopup and clickDislike; only position tells these three apart.
        reportData.put("position", "close");
        reportData.put("ext", activityId + "");

        reportData.put("grade", grade);
        Report.reportCustomData("click", true, -1L, reportData, true);
    }

    /**
     * 参与活动
     */
    public static void clickPopup(long activityId) {

        Map<String, String> reportData = new HashMap<>();
        reportData.put("page", "discover");
        reportData.put("event", "click");
        reportData.put("module", "activity_popup");
        reportData.put("position", "join_activity");
        reportData.put("ext", activityId + "");

        reportData.put("grade", grade);
        Report.reportCustomData("click", true, -1L, reportData, true);
    }

    /**
     * 不再显示曝光
     */
    public static void exposeDislike(long activityId) {

        Map<String, String> reportData = new HashMap<>();
        reportData.put("page", "discover");
        reportData.put("event", "expose");
        reportData.put("module", "activity_popup");
        // Shares position nomore_display with clickDislike; the event value separates expose from
        // click.
        reportData.put("position", "nomore_display");
        reportData.put("ext", activityId + "");

        reportData.put("grade", grade);
        Report.reportCustomData("expose", true, -1L, reportData, true);
    }

    /**
     * 不再显示点击
     */
    public static void clickDislike(long activityId) {

        Map<String, String> reportData = new HashMap<>();
        reportData.put("page", "discover");
        reportData.put("event", "click");
        reportData.put("module", "activity_popup");
        reportData.put("position", "nomore_display");
        reportData.put("ext", activityId + "");

        reportData.put("grade", grade);
        Report.reportCustomData("click", true, -1L, reportData, true);
    }

}

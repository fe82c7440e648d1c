/*
 * Sends analytics events for the invitation feature through Report.reportCustomData, each built as
 * a fresh string map naming the page, event type and module, plus course, sub-course, position,
 * ext and play type where the method takes them. Every public method is a fixed template, and the
 * event string passed as the first argument matches the map's "event" value. Only clickShare
 * filters its input: it asks isRepeatClick first, which keeps the last reported course, lesson and
 * time in static fields shared by all callers, and drops a repeat within 40 seconds.
 */
package com.tencent.k12.module.audiovideo.introduce;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.Report;

import java.util.HashMap;
import java.util.Map;

public class IntroduceReport {
    // 相同的courseId和lessonId在此间隔内的分享点击只上报一次
    private static final int CLICK_SHARE_INTERVAL = 40 * 1000;
    /**
     * The window is 40 000 ms. These statics start at zero, and the current time is far past 40
     * 000 ms since the epoch, so the first call always reports.
     */
    private static int lastCourseId;
    private static int lastLessonId;
    private static long lastClickShareTime;

    /**
     * 相同的courseId和lessonId在一定时间内只上报一次
     */
    private static boolean isRepeatClick(int courseId, int lessonId) {
        long currentMillis = System.currentTimeMillis();
        // All three conditions must hold to suppress a click. For example, if the same ids were
        // last reported at 10 000 ms, a click at 45 000 ms gives 35 000 < 40 000 and is dropped,
        // while one at 50 000 ms is reported.
        if (lastCourseId == courseId && lastLessonId == lessonId && currentMillis - lastClickShareTime < CLICK_SHARE_INTERVAL) {
            LogUtils.d("IntroduceReport", "repeat click introduce poster, only report once, " +
                    "courseId = " + courseId + " lessonId = " + lessonId + " System.currentTimeMillis() = " + System.currentTimeMillis() + " mLastReportClickShareTime = " + lastClickShareTime);
            return true;
        } else {
            LogUtils.d("IntroduceReport", "is not repeat click introduce poster, report, " +
                    "courseId = " + courseId + " lessonId = " + lessonId + " System.currentTimeMillis() = " + System.currentTimeMillis() + " mLastReportClickShareTime = " + lastClickShareTime);
            // Only a reported click moves the window start, so suppressed clicks do not extend it,
            // and steady clicking still reports once every 40 seconds.
            lastCourseId = courseId;
            lastLessonId = lessonId;
            lastClickShareTime = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * The auto_stay pair always sends play_type "live" and no ext1.
     */
    public static void exposeAutoStay(int course_id, int sub_course_id) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "player_index");
        map.put("event", "expose");
        map.put("module", "auto_stay");
        map.put("course_id", String.valueOf(course_id));
        map.put("sub_course_id", String.valueOf(sub_course_id));
        map.put("play_type", "live");
        Report.reportCustomData("expose", true, -1, map, true);
    }

    public static void clickAutoStay(int course_id, int sub_course_id, String position) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "player_index");
        map.put("event", "click");
        map.put("module", "auto_stay");
        map.put("position", position);
        map.put("course_id", String.valueOf(course_id));
        map.put("sub_course_id", String.valueOf(sub_course_id));
        map.put("play_type", "live");
        Report.reportCustomData("click", true, -1, map, true);
    }

    // 引荐好友入口，自动触发
    public static void exposeAutoInvite(int course_id, int sub_course_id) {
        // The auto_invite pair uses ext1 "200228", the same value that exposePoster and clickShare
        // pick when ext is "auto_invite".
        Map<String, String> map = new HashMap<>();
        map.put("page", "player_index");
        map.put("event", "expose");
        map.put("module", "auto_invite");
        map.put("course_id", String.valueOf(course_id));
        map.put("sub_course_id", String.valueOf(sub_course_id));
        map.put("ext1", "200228");
        map.put("play_type", "live");
        Report.reportCustomData("expose", true, -1, map, true);
    }

    public static void clickAutoInvite(int course_id, int sub_course_id, String position) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "player_index");
        map.put("event", "click");
        map.put("module", "auto_invite");
        map.put("position", position);
        map.put("course_id", String.valueOf(course_id));
        map.put("sub_course_id", String.valueOf(sub_course_id));
        map.put("ext1", "200228");
        map.put("play_type", "live");
        Report.reportCustomData("click", true, -1, map, true);
    }

    /**
     * Unlike the auto pairs, the teacher_invite pair takes a long sub-course id and a play type
     * from the caller. Its ext1 "200229" is the value that the poster and share events use for any
     * ext other than "auto_invite".
     */
    public static void exposeTeacherInvite(int course_id, long sub_course_id, String play_type) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "player_index");
        map.put("event", "expose");
        map.put("module", "teacher_invite");
        map.put("course_id", String.valueOf(course_id));
        map.put("sub_course_id", String.valueOf(sub_course_id));
        map.put("ext1", "200229");
        map.put("play_type", play_type);
        Report.reportCustomData("expose", true, -1, map, true);
    }

    public static void clickTeacherInvite(int course_id, long sub_course_id, String position, String play_type) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "player_index");
        map.put("event", "click");
        map.put("module", "teacher_invite");
        map.put("position", position);
        map.put("course_id", String.valueOf(course_id));
        map.put("sub_course_id", String.valueOf(sub_course_id));
        map.put("ext1", "200229");
        map.put("play_type", play_type);
        Report.reportCustomData("click", true, -1, map, true);
    }

    /**
     * @param course_id
     * @param sub_course_id
     * @param ext           来源，是常驻还是自动
     * @param play_type     直播还是回放
     */
    public static void exposePoster(int course_id, int sub_course_id, String ext, String play_type) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "player_index");
        map.put("event", "expose");
        map.put("module", "reintro_poster");
        map.put("course_id", String.valueOf(course_id));
        map.put("sub_course_id", String.valueOf(sub_course_id));
        map.put("ext", ext);
        // ext must not be null, since equals is called on it.
        if (ext.equals("auto_invite")) {
            map.put("ext1", "200228");
        } else {
            map.put("ext1", "200229");
        }
        map.put("play_type", play_type);
        Report.reportCustomData("expose", true, -1, map, true);
    }

    public static void clickShare(int course_id, int sub_course_id, String position, String ext, String play_type) {
        // The duplicate check runs before the map is built and keys only on course and sub-course.
        // So the same pair with a different position or ext within 40 seconds is also dropped.
        if (isRepeatClick(course_id, sub_course_id)) return;

        Map<String, String> map = new HashMap<>();
        map.put("page", "player_index");
        map.put("event", "click");
        map.put("module", "share_module");
        map.put("position", position);
        map.put("course_id", String.valueOf(course_id));
        map.put("sub_course_id", String.valueOf(sub_course_id));
        map.put("ext", ext);
        if (ext.equals("auto_invite")) {
            map.put("ext1", "200228");
        } else {
            map.put("ext1", "200229");
        }
        map.put("play_type", play_type);
        Report.reportCustomData("click", true, -1, map, true);
    }

    /**
     * The reward and invite_box events carry no course fields, and of these only clickMyReward
     * adds an ext1.
     */
    public static void clickMyReward() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "me");
        map.put("event", "click");
        map.put("module", "reward");
        map.put("ext1", "200202");
        Report.reportCustomData("click", true, -1, map, true);
    }

    public static void exposeDiscoverReward() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "discover");
        map.put("event", "expose");
        map.put("module", "invite_box");
        Report.reportCustomData("expose", true, -1, map, true);
    }

    public static void clickDiscoverReward() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "discover");
        map.put("event", "click");
        map.put("module", "invite_box");
        Report.reportCustomData("click", true, -1, map, true);
    }
}

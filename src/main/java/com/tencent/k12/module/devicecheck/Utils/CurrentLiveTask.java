/*
 * Decides from the static liveTasks list whether the lesson named in a URL's lessonid parameter
 * has not started yet. Only a matching task whose start time has passed returns false. Missing
 * data, no match or any exception returns true.
 */
package com.tencent.k12.module.devicecheck.Utils;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pblessonsummary.pblessonsummary;

import java.util.List;

public class CurrentLiveTask {
    private final static String TAG = "CurrentLiveTask";
    /**
     * Not assigned in this class; while it is null or empty, isBeforeLiveTask returns true.
     */
    public static List<pblessonsummary.LiveTask> liveTasks;

    public static boolean isBeforeLiveTask(String url) {
        String lessonId;
        try {
            lessonId = UrlUtils.getParamsByName(url, "lessonid");
            if (liveTasks == null || lessonId == null || liveTasks.size() == 0) {
                LogUtils.i(TAG, "livetask have not any information");
                return true;
            }
            for (pblessonsummary.LiveTask livetask : liveTasks) {
                 // The first task whose lesson id matches decides the result; for example,
                 // lessonid=123 matches lesson_id 123.
                 if (String.valueOf(livetask.lesson_id.get()).equals(lessonId)) {
                     // bgtime is multiplied by 1000 before it is compared with milliseconds, so it
                     // is read as seconds.
                     if (System.currentTimeMillis() < (livetask.bgtime.get() * 1000L)) {
                         LogUtils.i(TAG, "livetask not start");
                         return true;
                     } else {
                         LogUtils.i(TAG, "livetask in current time");
                         return false;
                     }
                 }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        LogUtils.i(TAG, "livetask not in current time");
        return true;
    }
}

/*
 * Keeps a running study-time total in milliseconds for the current local day in UserDB. The value
 * is stored as a decimal string under a key derived from today's date. saveStudyTime reads the
 * stored total, adds to it and writes it back asynchronously. showStudyTimeGuide posts
 * StudyTimeGuideTask once the day's total reaches one hour.
 */
package com.tencent.k12.common.utils;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.UserDB;

import java.util.Calendar;

public class StudyTimeUtils {
    private static final String TAG = "StudyTimeUtils";
    private static final long ONE_HOUR_MILLIS = 3600000L;

    /**
     * The key has the form "time_<year>_<month>_<day>". The month has 1 added because
     * Calendar.MONTH counts from 0, and neither month nor day is zero-padded, so each calendar day
     * gets its own total.
     */
    private static String getTodayKey() {
        Calendar calendar = Calendar.getInstance();
        return "time_" + calendar.get(Calendar.YEAR) + "_"
                + (calendar.get(Calendar.MONTH) + 1) + "_"
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 保存学习时长
     *
     * @param time 时长单位:毫秒
     */
    public static void saveStudyTime(long time) {
        String timeKey = getTodayKey();
        // The read is synchronous while the write is asynchronous, so the new total is the stored
        // value plus time.
        long studyTime = getStudyTimeByKey(timeKey);

        studyTime += time;

        // 使用异步接口
        UserDB.writeUserValueAsync(null, timeKey, String.valueOf(studyTime));
        LogUtils.d(TAG, String.format("saveStudyTime (%s) = %d", timeKey, studyTime));
    }

    /**
     * Returns 0 for an empty key, for a missing or empty stored value, and for a value that fails
     * to parse as a long.
     */
    private static long getStudyTimeByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0L;
        }
        String time = UserDB.readUserValue(key);
        long timeMillis = 0;
        try {
            if (TextUtils.isEmpty(time)) {
                return 0L;
            }
            timeMillis = Long.parseLong(time);
            LogUtils.d(TAG, String.format("getStudyTimeByKey (%s) = %d", key, timeMillis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeMillis;
    }

    public static void showStudyTimeGuide() {
        final long todayTime = getStudyTimeByKey(getTodayKey());
        Log.d(TAG, String.format("showStudyTimeGuide: today time = %d", todayTime));
        // The guide is shown only at 3,600,000 ms or more, and it is posted to the UI thread with
        // a 1000 ms delay.
        if (todayTime >= ONE_HOUR_MILLIS) {
            ThreadMgr.postToUIThread(new StudyTimeGuideTask(), 1000);
        }
    }

    public static void resetTodayTime() {
        String timeKey = getTodayKey();
        // 使用异步接口
        UserDB.writeUserValueAsync(null, timeKey, "0");
        LogUtils.d(TAG, String.format("resetTodayTime (%s) = %d", timeKey, 0));
    }

    public static long getTodayTime() {
        return getStudyTimeByKey(getTodayKey());
    }
}

/*
 * Turns a calendar hotspot reply into the date the calendar should open on. It caches the reply's
 * day states first, so getCalendarHotSpot can see them, then picks the day with lessons nearest to
 * today, keeping the future day on a tie. A failed fetch reports false with a null date, and a
 * null reply reports today.
 */
package com.tencent.k12.module.datamgr;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.pbstudyplan.PbStudyLessionPlan;

import java.util.Calendar;
import java.util.Date;

final class FirstShowPosCallbackAdapter implements CourseLessonMgr.ICalendarHotspotCallback {
    final CourseLessonMgr.ICalendarFirstShowPosCallback callback;

    FirstShowPosCallbackAdapter(CourseLessonMgr.ICalendarFirstShowPosCallback callback) {
        this.callback = callback;
    }

    public void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbStudyLessionPlan.StudyPlanHotspotRsp rsp) {
        if (errorCode != ListDataCacheCallBack.ErrorCode.SUCCESS) {
            callback.onFetched(false, null);
        } else {
            if (rsp == null) {
                // A null reply comes from the all-months-cached path or an unparsable body; today
                // is used then.
                callback.onFetched(true, new Date(KernelUtil.currentTimeMillis()));
            } else {
                CourseLessonMgr.cacheHotspots(rsp);
                Calendar calendar = null;
                long curPos = 0;
                int count = rsp.rpt_plan_spot.size();
                if (count == 0) {// 课程列表没项目，用当前时间
                    curPos = KernelUtil.currentTimeMillis() / 1000;
                } else {
                    long curTime = KernelUtil.currentTimeMillis();
                    long yestodayPos = 0;
                    long tmrwPos = Long.MAX_VALUE;

                    // Moving to 00:00:01 puts every compared value at the same time of day.
                    calendar = Calendar.getInstance();
                    calendar.setTime(new Date(curTime));

                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 1);

                    curPos = calendar.getTimeInMillis() / 1000;// 当天的0时0分1秒

                    for (int i = 0; i < count; i++) {
                        PbStudyLessionPlan.StudyPlanHotspotRsp.TimePlanSpot info = rsp.rpt_plan_spot.get(i);
                        long ts = info.uint64_timestamp.get();
                        // Only state 1 counts as a day with lessons; a spot exactly at curPos sets
                        // both candidates.
                        if ((info.uint32_spot_state.get() == 1)
                                && ((curPos >= ts) && ts > yestodayPos)) {// 获取今天及以前最迟的有课的一天
                            yestodayPos = ts;
                        }
                        if ((info.uint32_spot_state.get() == 1)
                                && ((curPos <= ts) && ts < tmrwPos)) {// 获取今天及以后最早的有课的一天
                            tmrwPos = ts;
                        }
                    }
                    // Both candidates are moved to 00:00:01 of their own local day, so the
                    // distances below are whole days.
                    if (tmrwPos != Long.MAX_VALUE) {
                        calendar.setTimeInMillis(tmrwPos * 1000);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 1);
                        tmrwPos = calendar.getTimeInMillis() / 1000;
                    }
                    if (yestodayPos != 0) {
                        calendar.setTimeInMillis(yestodayPos * 1000);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 1);
                        yestodayPos = calendar.getTimeInMillis() / 1000;
                    }
                    // Goes back only when the next day is strictly farther: lessons 3 days ago and
                    // 2 days ahead give 2 > 3 false, so the later day wins; with no future day
                    // tmrwPos stays Long.MAX_VALUE, so any past day wins; with neither, curPos
                    // stays today.
                    if ((yestodayPos != 0) && ((tmrwPos - curPos) > (curPos - yestodayPos))) {
                        curPos = yestodayPos;
                    } else if (tmrwPos != Long.MAX_VALUE) {
                        curPos = tmrwPos;
                    }
                    LogUtils.i("CourseLessonMgr", "calenderFirstPos: yestoday:" + yestodayPos + " tomorrow:" + tmrwPos + " use:" + curPos);
                }
                // curPos is in seconds, so it is scaled back to milliseconds.
                callback.onFetched(true, new Date(curPos * 1000));
            }
        }
    }
}

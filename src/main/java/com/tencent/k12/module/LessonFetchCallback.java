/*
 * Callback for a single-lesson fetch that moves the task calendar to the lesson's start day.
 */
package com.tencent.k12.module;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.Date;

/**
 * 补课定位：拉到课次后在课表上选中该课次上课的那一天
 */
class LessonFetchCallback implements CourseLessonMgr.ISingleLessonCallback {
    final AppIndexActivity activity;

    LessonFetchCallback(AppIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbLessonInfo.LessonInfo lessonInfo, int param) {
        // A non-SUCCESS code or a null lesson leaves the calendar unchanged, and the int param is
        // never read.
        if (errorCode != ListDataCacheCallBack.ErrorCode.SUCCESS || lessonInfo == null) {
            return;
        }
        // 上课时间单位为秒
        activity.taskCalendarController.selectDate(new Date(lessonInfo.uint64_lesson_bgtime.get() * 1000L));
    }
}

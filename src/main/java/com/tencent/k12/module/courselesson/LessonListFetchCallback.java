/*
 * Handles the reply of a lesson list fetch by storing the response on the activity, saving teacher
 * names from it and scheduling a refresh whose flag tells whether the fetch succeeded. Three
 * failure checks run in order: the cache error code, a missing response, and a nonzero result in
 * the response head. Each of them ends with a refresh flagged false.
 */
package com.tencent.k12.module.courselesson;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.module.coursetaskcalendar.base.CourseTaskInfoMgr;
import com.tencent.k12.module.datamgr.TeacherNameHelper;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo;

class LessonListFetchCallback implements CourseTaskInfoMgr.ICourseLessonListCallback {

    final CourseLessonActivity activity;

    LessonListFetchCallback(CourseLessonActivity courseLessonActivity) {
        this.activity = courseLessonActivity;
    }

    @Override
    public void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbCourseTaskInfo.CourseLessonListRsp courseLessonListRsp) {
        if (errorCode != ListDataCacheCallBack.ErrorCode.SUCCESS) {
            LogUtils.e("CourseLessonActivity", "fetchCourseLessonList error:" + errorCode);
            // A cache error clears the stored response, so later readers see no list.
            this.activity.courseLessonListRsp = null;
            this.activity.postDelayedRefresh(false);
            return;
        }
        if (courseLessonListRsp == null) {
            LogUtils.e("CourseLessonActivity", "fetchCourseLessonList rsp = null");
            this.activity.courseLessonListRsp = null;
            this.activity.postDelayedRefresh(false);
            return;
        }
        // A server-side failure leaves any previously stored response in place, unlike the two
        // checks above.
        if (courseLessonListRsp.head.uint32_result.get() != 0) {
            LogUtils.e("CourseLessonActivity", "fetchCourseLessonList result:" + courseLessonListRsp.head.uint32_result.get());
            this.activity.postDelayedRefresh(false);
            return;
        }
        LogUtils.i("CourseLessonActivity", "fetchCourseLessonList success");
        // The response is stored before the teacher names are saved, because that call reads it
        // back from the activity.
        this.activity.courseLessonListRsp = courseLessonListRsp;
        TeacherNameHelper.saveTeacherName(this.activity.courseLessonListRsp);
        this.activity.postDelayedRefresh(true);
    }
}

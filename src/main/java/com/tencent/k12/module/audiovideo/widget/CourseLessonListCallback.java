/*
 * Applies a fetched course lesson list to the classroom activity. It drops the result when the
 * static live state is 5 or 0 and keeps only a successful response. It then rewrites the request's
 * lesson, course, task and term ids from the lesson that findNowLessonInfo picks. The ids flow on
 * to the static CocosReport fields, the vote controller and the animation manager, and the
 * activity enters its group last.
 */
package com.tencent.k12.module.audiovideo.widget;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.module.coursetaskcalendar.base.CourseTaskInfoMgr;
import com.tencent.k12.module.txvideoplayer.classlive.exam.CocosReport;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo;
import com.tencent.pblessoninfo.PbLessonInfo;

class CourseLessonListCallback implements CourseTaskInfoMgr.ICourseLessonListCallback {
    private final ClassroomLessonRefreshTask parent;

    CourseLessonListCallback(ClassroomLessonRefreshTask parent) {
        this.parent = parent;
    }

    @Override
    public void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbCourseTaskInfo.CourseLessonListRsp rsp) {
        // The state comes from a static field of ClassroomUtils, not from the activity; the values
        // 5 or 0 end the callback before anything changes.
        if (ClassroomUtils.liveState == 5 ||
                ClassroomUtils.liveState == 0) {
            LogUtils.i("ClassroomActivity", "classroomActivity has destroy");
            return;
        }

        // Only a successful response is kept; a failed fetch leaves the earlier one in place.
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS && rsp != null && rsp.head.uint32_result.get() == 0) {
            parent.activity.courseLessonListRsp = rsp;
        }

        // Logged before the ids are replaced, so the second log shows the change.
        LogUtils.i("ClassroomActivity", String.format("now info cid:%s, lessonid:%s, taskId:%s, termId:%s",
                parent.activity.requestInfo.courseId, parent.activity.requestInfo.lessonId, parent.activity.requestInfo.taskId, parent.activity.requestInfo.termId));
        parent.activity.initShareInfo();

        // Receives rsp as delivered, even when the fetch failed and rsp was not stored; when no
        // lesson is found, the ids stay unchanged.
        PbLessonInfo.LessonInfo nowLessonInfo = parent.activity.findNowLessonInfo(rsp);
        if (nowLessonInfo != null) {
            LogUtils.i("ClassroomActivity", "nowLessonInfo != null");
            parent.activity.requestInfo.lessonId = nowLessonInfo.uint64_lesson_id.get();
            parent.activity.requestInfo.courseId = nowLessonInfo.uint32_course_id.get();
            parent.activity.requestInfo.taskId = nowLessonInfo.msg_live_task.get().uint64_task_id.get();
            parent.activity.requestInfo.termId = nowLessonInfo.uint32_term_id.get();
            LogUtils.i("ClassroomActivity", String.format("new info cid:%s, lessonid:%s, taskId:%s, termId:%s",
                    parent.activity.requestInfo.courseId, parent.activity.requestInfo.lessonId, parent.activity.requestInfo.taskId, parent.activity.requestInfo.termId));
        }
        // Runs whether or not the ids changed, so the report fields get the current ids.
        CocosReport.courseId = String.valueOf(parent.activity.requestInfo.courseId);
        CocosReport.termId = String.valueOf(parent.activity.requestInfo.termId);

        if (parent.activity.voteController != null) {
            parent.activity.voteController.setRequestInfo(parent.activity.requestInfo);
        }

        if (null != parent.activity.joJoAnimationMgr) {
            parent.activity.joJoAnimationMgr.setCourseInfo(parent.activity.requestInfo.courseId, parent.activity.requestInfo.lessonId);
        }

        parent.activity.enterGroupIfNeed();
    }
}

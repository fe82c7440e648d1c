/*
 * Handles the result of fetching one lesson for a consumed push. On success it opens the course's
 * lesson page when the lesson has ended. Otherwise it opens the live course page, unless the home
 * education check takes over. Except on that early return, it then signals the finish callback,
 * whether or not the fetch succeeded.
 */
package com.tencent.k12.module.push.pushcontroller;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.k12.module.homeeducation.HomeEducationManager;
import com.tencent.pblessoninfo.PbLessonInfo;

final class LessonFetchedHandler implements CourseLessonMgr.ISingleLessonCallback {
    final Long lessonId;
    final int courseMode;
    final XGPushController.OnConsumerFinishCallback consumeFinishCallback;

    LessonFetchedHandler(Long lessonId, int courseMode, XGPushController.OnConsumerFinishCallback consumeFinishCallback) {
        this.lessonId = lessonId;
        this.courseMode = courseMode;
        this.consumeFinishCallback = consumeFinishCallback;
    }

    @Override
    public void onFetched(ListDataCacheCallBack.ErrorCode code, PbLessonInfo.LessonInfo lesson, int subEducationId) {
        // On a failed fetch no page opens, but the finish callback below still runs.
        if (code == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            int courseId = lesson.uint32_course_id.get();
            String teacherName = lesson.string_teacher_name.get();
            // True only when the live task field equals 1; the value is used only in the debug log
            // below.
            boolean beInClass = lesson.msg_live_task.uint32_be_in_class.get() == 1;
            lesson.string_subject.get();
            if (XGPushController.isLessonEnded(lesson)) {
                LocalUri.openPage("courselesson?courseid=%d", courseId);
            } else {
                LogUtils.i("直播入口", "信鸽 lesson id %s course id %s course mode %s", lessonId, courseId, courseMode);
                // When this returns true, the method returns at once, so neither the debug log nor
                // the finish callback runs for this push.
                boolean isGotoClass = HomeEducationManager.isGoToHomeEducationClass(lessonId, courseMode);
                if (isGotoClass) {
                    return;
                }
                // The format fills its placeholders in order: lesson id, teacher name, course id,
                // course mode.
                LocalUri.openPage("livecourse?lessonid=%d&teachername=%s&courseid=%d&coursemode=%d", lessonId,
                        teacherName, courseId, courseMode);
            }
            LogUtils.d("XGPushController", "inClass:%s, courseid:%s, lessonid:%s", beInClass, courseId, lessonId);
        }

        // A null callback is allowed; the fetch result is then not reported onward.
        if (consumeFinishCallback != null) {
            consumeFinishCallback.onConsumeFinish();
        }
    }
}

/*
 * Turns the lesson-list result for one course into a CourseLessonListRsp. It unwraps the proxy
 * response, checks its result code and decodes the inner body, then fills missing per-lesson
 * fields with course-level values before calling the caller back.
 */
package com.tencent.k12.module.coursetaskcalendar.base;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo;
import com.tencent.pbwnsproxy.pbwnsproxy;

final class CourseLessonListResultCallback implements ListDataCacheCallBack.IDataCacheResultCallBack {
    final int courseId;

    final CourseTaskInfoMgr.ICourseLessonListCallback callback;

    CourseLessonListResultCallback(int aCourseId, CourseTaskInfoMgr.ICourseLessonListCallback lstr) {
        this.courseId = aCourseId;
        this.callback = lstr;
    }

    @Override
    public void onCompleted(ListDataCacheCallBack.ErrorCode errorCode,
            ListDataCacheCallBack.IDataCacheResultCallBack.ResultParam resultParam) {
        LogUtils.i("CourseTaskInfo", "fetchCourseLessonListComplete, courseId=%d, resultCode=%d", this.courseId, errorCode.ordinal());
        PbCourseTaskInfo.CourseLessonListRsp rsp = null;
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
            try {
                pbwnsproxy.WnsProxyRsp wnsRsp = new pbwnsproxy.WnsProxyRsp();
                wnsRsp.mergeFrom(resultParam.rspBody);
                // A proxy response without a head counts as result code 0, that is, success.
                int retCode = 0;
                if (wnsRsp.head.has()) {
                    retCode = wnsRsp.head.uint32_result.get();
                }

                // A non-zero proxy code is logged and leaves rsp null even though errorCode is
                // SUCCESS.
                if (retCode != 0) {
                    LogUtils.i("CourseTaskInfo", "CourseLessonList proxy error, courseId=%d, retCode=%d", this.courseId, retCode);
                } else {
                    PbCourseTaskInfo.CourseLessonListRsp aRsp = new PbCourseTaskInfo.CourseLessonListRsp();
                    aRsp.mergeFrom(wnsRsp.rsp_body.get().toByteArray());

                    // Defaults are applied before rsp is handed out, so callers can read course
                    // id, teacher and times from each lesson.
                    CourseTaskInfoMgr.fillLessonDefaults(aRsp);

                    rsp = aRsp;
                }
            } catch (InvalidProtocolBufferMicroException e) {
                LogUtils.e("CourseTaskInfo", "CourseLessonList pb error", e);
            }
        }
        // This call is reached on every path shown, including failures; a null rsp means no usable
        // list.
        this.callback.onFetched(errorCode, rsp);
    }
}

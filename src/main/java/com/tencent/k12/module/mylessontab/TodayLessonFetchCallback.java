/*
 * Receives the lesson-info result from CourseLessonMgr and turns it into live and exam nodes on
 * MyCourseDataMgr. Three failure checks run in order: a non-SUCCESS code, a null response, then a
 * nonzero head result; each logs and reports OnTodayLessonFailed to the optional listener. Only
 * when all three pass is the response stored, buildLiveAndExamNodes() run and OnTodayLessonSuccess
 * sent.
 */
package com.tencent.k12.module.mylessontab;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.pblessoninfo.PbLessonInfo;

class TodayLessonFetchCallback implements CourseLessonMgr.ILessonsCallback {
    final MyCourseDataMgr myCourseDataMgr;

    TodayLessonFetchCallback(MyCourseDataMgr myCourseDataMgr) {
        this.myCourseDataMgr = myCourseDataMgr;
    }

    @Override
    public void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbLessonInfo.LessonInfoRsp lessonInfoRsp) {
        if (errorCode != ListDataCacheCallBack.ErrorCode.SUCCESS) {
            this.myCourseDataMgr.logInfo("fetchLessonInfo failed");
            // For a failed fetch the listener is told only while the user is logged in; the null
            // and nonzero-result cases below do not check login.
            if (K12LoginMgr.getInstance().isLogin() && this.myCourseDataMgr.courseDataFetchListener != null) {
                this.myCourseDataMgr.courseDataFetchListener.OnTodayLessonFailed();
                return;
            }
            return;
        } else if (lessonInfoRsp == null) {
            this.myCourseDataMgr.logInfo("rsp == null");
            if (this.myCourseDataMgr.courseDataFetchListener != null) {
                this.myCourseDataMgr.courseDataFetchListener.OnTodayLessonFailed();
            }
        } else if (lessonInfoRsp.head.uint32_result.get() != 0) {
            this.myCourseDataMgr.logInfo("result != 0");
            if (this.myCourseDataMgr.courseDataFetchListener != null) {
                this.myCourseDataMgr.courseDataFetchListener.OnTodayLessonFailed();
            }
        } else {
            LogUtils.i("MyCourseDataMgr", "fetchLessonInfosInDay success, need to update ui");
            // Stored before buildLiveAndExamNodes() and the success callback, which follow in that
            // order.
            this.myCourseDataMgr.lessonInfoRsp = lessonInfoRsp;
            this.myCourseDataMgr.buildLiveAndExamNodes();
            if (this.myCourseDataMgr.courseDataFetchListener != null) {
                LogUtils.i("MyCourseDataMgr", "fetchLessonInfosInDay success, OnTodayLessonSuccess");
                this.myCourseDataMgr.courseDataFetchListener.OnTodayLessonSuccess();
            }
        }
    }
}

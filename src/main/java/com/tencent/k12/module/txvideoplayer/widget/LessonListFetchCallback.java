package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.module.coursetaskcalendar.base.CourseTaskInfoMgr;
import com.tencent.pbcoursetaskinfo.PbCourseTaskInfo;

class LessonListFetchCallback implements CourseTaskInfoMgr.ICourseLessonListCallback {
    final TXVideoPlayerLiveActivity activity;

    LessonListFetchCallback(TXVideoPlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbCourseTaskInfo.CourseLessonListRsp rsp) {
        // The response is stored and share info updated whatever errorCode says.
        activity.courseLessonListRsp = rsp;
        activity.updateShareInfo();
    }
}

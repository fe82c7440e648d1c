/*
 * Receives the result of the course lesson list fetch. It keeps the response on the activity only
 * when the fetch succeeded, then refreshes the share info whatever the outcome.
 */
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
        // Only a successful response is stored; a failed fetch leaves the earlier one in place.
        if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS && rsp != null && rsp.head.uint32_result.get() == 0) {
            activity.courseLessonListRsp = rsp;
        }
        // This runs even after a failed fetch, so it sees whichever response was stored last,
        // possibly none.
        activity.updateShareInfo();
    }
}

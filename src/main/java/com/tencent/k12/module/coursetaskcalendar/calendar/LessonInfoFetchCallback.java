/*
 * Applies one day's lesson info response to the controller's views, but only for the latest
 * request and only while the task list exists. A success with a nonzero server result shows the
 * failure page with that code. A clean success fills the task list, then shows either the list or
 * the empty tip. A fetch error hides both and puts the loading view in the no-network state.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import android.view.View;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.commonview.widget.LoadingPageLayoutView;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack;
import com.tencent.k12.module.datamgr.CourseLessonMgr;
import com.tencent.pblessoninfo.PbLessonInfo;

import java.util.Calendar;

class LessonInfoFetchCallback implements CourseLessonMgr.ILessonsCallback {
    final CourseTaskCalendarController controller;
    /**
     * Compared with controller.requestSeq; a later request changes that value, which makes this
     * reply stale.
     */
    final int dayIndex;
    /**
     * The day the request was made for, handed to updateContent together with the response.
     */
    final Calendar calendar;

    LessonInfoFetchCallback(CourseTaskCalendarController controller, int dayIndex, Calendar calendar) {
        this.controller = controller;
        this.dayIndex = dayIndex;
        this.calendar = calendar;
    }

    @Override
    public void onFetched(ListDataCacheCallBack.ErrorCode errorCode, PbLessonInfo.LessonInfoRsp rsp) {
        // Ignore responses from outdated requests
        if (this.dayIndex == this.controller.requestSeq && this.controller.taskList != null) {
            if (errorCode == ListDataCacheCallBack.ErrorCode.SUCCESS) {
                // A null rsp skips this check and goes straight on to updateContent.
                if (rsp != null && rsp.head.uint32_result.get() != 0) {
                    LogUtils.e("CourseTaskCalendarController", "fetchLessonInfosInDay wns code:" + rsp.head.uint32_result.get());
                    this.controller.loadingView.setPageState(LoadingPageLayoutView.PageState.LoadingFailed_Calendar);
                    this.controller.loadingView.setLoadingFailedDesc("加载失败");
                    this.controller.loadingView.setLoadingFailedSubDesc("请稍后重试(错误码:" + rsp.head.uint32_result.get() + ")");
                    this.controller.loadingView.setVisibility(View.VISIBLE);
                    // Returning here skips showNetworkErrorIfNeeded and leaves the task list's
                    // refreshing state untouched.
                    return;
                }

                this.controller.loadingView.setVisibility(View.GONE);
                if (this.controller.taskList != null) {
                    this.controller.taskList.setVisibility(View.VISIBLE);
                }

                this.controller.taskList.setRefreshing(false);
                int lessonCount;
                // If updateContent returns 0, the list is hidden and the empty tip shown; any
                // other value shows the list.
                if ((lessonCount = this.controller.taskList.updateContent(rsp, this.calendar)) == 0) {
                    this.controller.emptyTipsText.setVisibility(View.VISIBLE);
                    this.controller.taskList.setVisibility(View.GONE);
                } else {
                    this.controller.emptyTipsText.setVisibility(View.GONE);
                    this.controller.taskList.setVisibility(View.VISIBLE);
                }
            } else {
                this.controller.taskList.setRefreshing(false);
                this.controller.emptyTipsText.setVisibility(View.GONE);
                this.controller.taskList.setVisibility(View.GONE);
                this.controller.loadingView.setPageState(LoadingPageLayoutView.PageState.LoadingFailed_NoErrorNetwork);
                this.controller.loadingView.setLoadingFailedDesc("当前网络不可用");
                this.controller.loadingView.setLoadingFailedSubDesc("请检查你的网络设置");
            }

            // Reached after both the success and the fetch-error branch, but not after the
            // server-error return above.
            this.controller.showNetworkErrorIfNeeded();
        }
    }
}

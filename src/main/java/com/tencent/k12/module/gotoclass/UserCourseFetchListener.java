/*
 * Handles the response for the user's course lessons. It stores the response and its account info
 * on CourseDataMgr, formats the course data and rebuilds the view node list, then sends
 * onCourseLessonSuccess followed by onNotifyListViewDataChange. With fetchMode 1 the existing
 * nodes are cleared first, and an empty task list resets all data and notifies without formatting.
 * On failure the stored response is cleared and onCourseLessonFailed is sent.
 */
package com.tencent.k12.module.gotoclass;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pblessonsummary.pblessonsummary;

/**
 * 主列表课程课程数据拉取结果监听器
 */
class UserCourseFetchListener implements CourseCSMgr.IFetchLessonListener {
    /**
     * 持有外部类引用
     */
    final CourseDataMgr dataMgr;
    /**
     * 记录拉取模式，为1时先清空已有的课程列表数据
     */
    final int fetchMode;

    UserCourseFetchListener(CourseDataMgr courseDataMgr, int fetchMode) {
        dataMgr = courseDataMgr;
        this.fetchMode = fetchMode;
    }

    @Override
    public void onSuccess(pblessonsummary.GetMyLessonsRsp rsp) {
        // 存储接口数据
        dataMgr.myLessonsRsp = rsp;
        dataMgr.accountInfo = rsp.account_info;
        LogUtils.i("CourseDataMgr", "fetchUserCourseData, success");
        // 拉取模式为1时，清除课程列表的数据
        if (fetchMode == 1) {
            if (dataMgr.courseViewNodes != null) {
                dataMgr.courseViewNodes.clear();
            }
            // 课程数量为0
            if (rsp.mgs_tasks.size() == 0) {
                dataMgr.resetAllData();
                if (dataMgr.onCourseDataFetchListener != null) {
                    dataMgr.onCourseDataFetchListener.onCourseLessonSuccess();
                    dataMgr.onCourseDataFetchListener.onNotifyListViewDataChange();
                }
                return;
            }
        }
        // 格式化课程数据
        dataMgr.formatCourseData();
        // 重建课程视图数据列表
        dataMgr.rebuildViewNodeList();
        // 通知接口拉取成功
        if (dataMgr.onCourseDataFetchListener != null) {
            dataMgr.onCourseDataFetchListener.onCourseLessonSuccess();
            dataMgr.onCourseDataFetchListener.onNotifyListViewDataChange();
        }
    }

    @Override
    public void onFail(int errType) {
        LogUtils.i("CourseDataMgr", "fetchUserCourseData, fail");
        // Only myLessonsRsp is cleared, so accountInfo keeps the value from the last successful
        // response.
        dataMgr.myLessonsRsp = null;
        // 通知接口拉取失败
        if (dataMgr.onCourseDataFetchListener != null) {
            dataMgr.onCourseDataFetchListener.onCourseLessonFailed();
        }
    }
}

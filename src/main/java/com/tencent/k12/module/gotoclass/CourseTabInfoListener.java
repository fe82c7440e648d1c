package com.tencent.k12.module.gotoclass;

import com.tencent.k12.module.devicecheck.Utils.CurrentLiveTask;
import com.tencent.pblessonsummary.pblessonsummary;

class CourseTabInfoListener implements CourseCSMgr.IFetchTodoInfoListener {

    final CourseDataMgr dataMgr;
    final boolean todoOnly;

    CourseTabInfoListener(CourseDataMgr d, boolean onlyRefreshTodo) {
        dataMgr = d;
        todoOnly = onlyRefreshTodo;
    }

    @Override
    public void onSuccess(pblessonsummary.GetCourseTabInfoRsp rsp) {
        /**
         * 全部刷新和只刷新待办任务更新UI有所不同
         */
        if (todoOnly) {

            dataMgr.refreshCourseData(rsp);

        } else {

            // Only the last entry of results is checked; for example results [0, 0, 3] end in 3,
            // so all data is reset and the failure is reported with -1 instead of a server code.
            if (rsp.results.size() == 0 || rsp.results.get(rsp.results.size()-1).intValue() != 0) {
                dataMgr.resetAllData();
                dataMgr.onCourseDataFetchListener.onFetchAllFailed(-1);
                return;
            }

            // With no lessons, data is reset and success is still reported, so the caller sees an
            // empty but successful fetch.
            if (rsp.get_lessons_rsp.mgs_tasks.size() == 0) { // 该用户没有课

                dataMgr.resetAllData();

                dataMgr.onCourseDataFetchListener.onFetchAllSuccess();
                return;
            }

            dataMgr.myLessonsRsp = rsp.get_lessons_rsp;
            dataMgr.bannerRsp = rsp.get_banner_rsp;
            dataMgr.todoTasksRsp = rsp.query_todo_tasks_rsp;
            dataMgr.currLivesRsp = rsp.get_current_lives_rsp;
            // The current lives list is also published to the static CurrentLiveTask.liveTasks for
            // code outside this manager.
            CurrentLiveTask.liveTasks = dataMgr.currLivesRsp.curr_lives.get();
            dataMgr.accountInfo = rsp.get_lessons_rsp.account_info;

            dataMgr.buildLiveViewNode();

            if (dataMgr.courseViewNodes != null) {
                // Old course nodes are cleared before formatCourseData, so nodes from the previous
                // fetch do not remain in that list.
                dataMgr.courseViewNodes.clear();
            }

            dataMgr.formatCourseData();

            dataMgr.buildBannerViewNode();

            dataMgr.buildTodoTaskViewNode();

            // 将看多的viewnode拼接成一个大的ui列表，供adapter显示
            dataMgr.rebuildViewNodeList();

            if (todoOnly) {
                dataMgr.onCourseDataFetchListener.onTodoTaskSuccess();
                dataMgr.onCourseDataFetchListener.onCourseLessonSuccess();
                dataMgr.onCourseDataFetchListener.onNotifyListViewDataChange();

            } else {
                dataMgr.onCourseDataFetchListener.onFetchAllSuccess();
            }
        }
    }

    @Override
    public void onFail(int errorCode) {
        // A request failure resets all data, and the server's error code is passed on unchanged.
        dataMgr.resetAllData();
        dataMgr.onCourseDataFetchListener.onFetchAllFailed(errorCode);
    }
}

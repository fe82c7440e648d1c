/*
 * On a pull-to-refresh gesture, resets paging, then refetches the course tab data and condition
 * counts through the ForLast variants rather than the ForAll ones used after login. Finally it
 * shows CourseView's weak-network toast.
 */
package com.tencent.k12.module.gotoclass;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class PullRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * 持有外部类引用
     */
    final CourseView courseView;

    PullRefreshListener(CourseView courseView) {
        this.courseView = courseView;
    }

    @Override
    public void onRefresh() {
        // 刷新页面数据
        courseView.courseDataMgr.initPage();
        // 拉取课程列表数据
        courseView.courseDataMgr.fetchCourseTabInfoForLast(false);
        // 拉取条件筛选课程数量
        courseView.courseDataMgr.fetchConditionNumForLast();
        // 显示弱网提示
        courseView.showNetworkErrorToast();
    }
}

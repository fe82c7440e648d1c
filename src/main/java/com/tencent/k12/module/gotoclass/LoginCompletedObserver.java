/*
 * After a successful login, resets CourseDataMgr paging with initPage, then refetches the course
 * tab data and the condition counts for all filters. Any other result code, or a missing data
 * manager, does nothing.
 */
package com.tencent.k12.module.gotoclass;

import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.login.misc.LoginDef;
import com.tencent.k12.kernel.login.observer.LoginObserver;

class LoginCompletedObserver extends LoginObserver {
    /**
     * 持有外部类引用
     */
    final CourseView courseView;

    LoginCompletedObserver(CourseView courseView, EventObserverHost host) {
        super(host);
        this.courseView = courseView;
    }

    @Override
    public void onLoginCompleted(LoginDef.ResultCode resultCode, LoginDef.LoginParam loginParam) {
        // 登录成功之后，拉取数据并刷新列表。
        if (resultCode == LoginDef.ResultCode.SUCCESS) {
            if(courseView.courseDataMgr == null) {
                return;
            }
            // initPage is called before both fetches, the same order WebBuyCourseObserver and
            // PullRefreshListener use.
            courseView.courseDataMgr.initPage();
            // 开启拉取课程数据任务
            courseView.courseDataMgr.fetchCourseTabInfoForAll(false);
            // 拉取顶部条件筛选课程的数量
            courseView.courseDataMgr.fetchConditionDatasForAll();
        }
    }
}

/*
 * Listens for an event logged as EVENT_WEB_BUY_COURSE. Whatever the key or value, it resets
 * CourseDataMgr paging and refetches the course tab data and all condition counts, the same
 * sequence LoginCompletedObserver runs after a successful login.
 */
package com.tencent.k12.module.gotoclass;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class WebBuyCourseObserver extends EventObserver {
    /**
     * 持有外部类引用
     */
    final CourseView courseView;

    WebBuyCourseObserver(CourseView courseView, EventObserverHost host) {
        super(host);
        this.courseView = courseView;
    }

    @Override
    public void onEvent(String key, Object value) {
        LogUtils.i("CourseView", "EVENT_WEB_BUY_COURSE");
        // A missing data manager makes the event a no-op.
        if(courseView.courseDataMgr == null) {
            return;
        }
        courseView.courseDataMgr.initPage();
        // 开启拉取课程数据任务
        courseView.courseDataMgr.fetchCourseTabInfoForAll(false);
        // 拉取顶部条件筛选课程的数量
        courseView.courseDataMgr.fetchConditionDatasForAll();
    }
}

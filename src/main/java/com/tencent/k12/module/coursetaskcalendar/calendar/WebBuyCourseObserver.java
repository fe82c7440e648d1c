/*
 * Handles the web course purchase event by logging it and refreshing the calendar controller
 * without a loading view, the same refresh that DelayedRefreshTask runs.
 */
package com.tencent.k12.module.coursetaskcalendar.calendar;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

/**
 * 网页购课成功后刷新课表
 */
class WebBuyCourseObserver extends EventObserver {
    final CourseTimeTableActivity activity;

    WebBuyCourseObserver(CourseTimeTableActivity activity, EventObserverHost host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onEvent(String eventName, Object data) {
        // The log uses the activity's tag, not this class's name.
        LogUtils.i("CourseTimeTableActivity", "EVENT_WEB_BUY_COURSE");
        // Event data is not read, so every delivery triggers a full refresh.
        activity.calendarController.refreshWithNoLoadingView();
    }
}

/*
 * Event observer that reloads the activity's task calendar through refreshWithNoLoadingView. The
 * event name and data are ignored.
 */
package com.tencent.k12.module;

import com.tencent.k12.common.event.EventObserver;

/**
 * 网页购课成功后刷新课表
 */
class WebBuyCourseObserver extends EventObserver {
    final AppIndexActivity activity;

    WebBuyCourseObserver(AppIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(String eventName, Object data) {
        activity.taskCalendarController.refreshWithNoLoadingView();
    }
}

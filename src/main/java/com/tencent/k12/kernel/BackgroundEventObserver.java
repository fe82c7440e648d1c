/*
 * On each event it observes, schedules the run time's pending task on a sub thread for 30 seconds
 * later and submits one app_open report.
 */
package com.tencent.k12.kernel;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.kernel.report.Report;

class BackgroundEventObserver extends EventObserver {
    final AppRunTime appRunTime;

    BackgroundEventObserver(AppRunTime appRunTime, EventObserverHost eventObserverHost) {
        super(eventObserverHost);
        this.appRunTime = appRunTime;
    }

    @Override
    public void onEvent(String type, Object param) {
        ThreadMgr.postToSubThread(appRunTime.pendingTask, 30 * 1000L);

        // activeFlag is read before it is cleared: true reports open_as_new, false reports
        // flip_out, so two events in a row give flip_out the second time.
        Report.customDataBulider().addParam("type", appRunTime.activeFlag ? "open_as_new" : "flip_out").submit("app_open");
        appRunTime.activeFlag = false;
    }
}

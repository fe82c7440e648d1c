/*
 * Runs one quality-data report through the manager, then posts the manager's reportTask to the
 * UI-thread handler to run again 2000 ms later.
 */
package com.tencent.edulivesdk.report;

import com.tencent.edulivesdk.base.LiveSdkThreadMgr;

class ReportRefreshTask implements Runnable {
    final EduAVDataReportMgr mgr;

    ReportRefreshTask(EduAVDataReportMgr mgr1) {
        mgr = mgr1;
    }

    @Override
    public void run() {
        mgr.reportQualityData();
        LiveSdkThreadMgr.getInstance().getUIThreadHandler().postDelayed(mgr.reportTask, 2000L);
    }
}

/*
 * Runs on a sub thread posted by PushDataMgr.reportPushData. It reads at most 100 pending rows and
 * uploads them, with a listener that deletes them from the table once the upload succeeds.
 */
package com.tencent.k12.module.push.pushreport;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.pbpushreport.PbPushReport;

import java.util.List;

class ReportPushDataTask implements Runnable {
    final PushDataMgr mgr;

    ReportPushDataTask(PushDataMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        List<PbPushReport.MsgVerifyInfo> list = mgr.getPendingPushData();
        // Null means the database is not open, and empty means nothing is pending; neither case
        // sends a request.
        if (list == null || list.isEmpty()) {
            LogUtils.i("PushDataMgr", "report push data is null");
            return;
        }
        PushDataReportCSMgr.getInstance().reportPushData(list, new ReportFinishedListener(this, list));
    }
}

/*
 * Removes the reported rows from the local table only when the upload finished with code 0. On any
 * other code the rows stay and are sent again on the next report.
 */
package com.tencent.k12.module.push.pushreport;

import com.tencent.k12.common.utils.LogUtils;

import java.util.List;

class ReportFinishedListener implements PushDataReportCSMgr.IReportPushDataListener {
    final ReportPushDataTask task;
    /**
     * The same list instance that was uploaded, so the delete targets exactly the rows that were
     * sent.
     */
    final List list;

    ReportFinishedListener(ReportPushDataTask task, List list) {
        this.task = task;
        this.list = list;
    }

    @Override
    public void onReportFinished(int errorCode) {
        if (errorCode != 0) {
            LogUtils.i("PushDataMgr", "report push data failed");
            return;
        }
        task.mgr.deletePushData(list);
    }
}

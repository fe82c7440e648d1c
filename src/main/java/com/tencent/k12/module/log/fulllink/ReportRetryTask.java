/*
 * Periodic sender for msgQueue. Each run polls up to reportBatchSize entries from the head,
 * uploads them, and reposts itself after reportInterval. init first posts it after 60 seconds, and
 * unInit removes it.
 */
package com.tencent.k12.module.log.fulllink;

import com.tencent.k12.common.core.ThreadMgr;

import java.util.ArrayList;
import java.util.List;

class ReportRetryTask implements Runnable {
    final FullLinkLogReportMgr mgr;

    ReportRetryTask(FullLinkLogReportMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        if (!mgr.msgQueue.isEmpty()) {
            int size = mgr.msgQueue.size();
            // With 120 queued and a batch of 50, this run sends 50 and leaves 70 for later runs.
            if (size > mgr.reportBatchSize) {
                size = mgr.reportBatchSize;
            }

            List<LogMsg> reportList = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                LogMsg msg = mgr.msgQueue.poll();
                reportList.add(msg);
            }
            mgr.uploadLogs(reportList);
        }
        // reschedule even when the queue was empty so periodic reporting keeps running
        ThreadMgr.getInstance().getSubThreadHandler().postDelayed(mgr.retryTask, mgr.reportInterval);
    }
}

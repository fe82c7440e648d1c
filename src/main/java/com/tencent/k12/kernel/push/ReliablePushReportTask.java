/*
 * Periodic job for ReliablePushReport. Each run first reposts itself after reportIntervalMs on the
 * same MessageThread, then sends every accumulated count to RealTimeReport.abnormalReport and
 * clears the map.
 */
package com.tencent.k12.kernel.push;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.report.RealTimeReport;

import java.util.Map;

/**
 * 异常上报任务
 */
class ReliablePushReportTask implements Runnable {
    final ReliablePushReport report;

    ReliablePushReportTask(ReliablePushReport report) {
        this.report = report;
    }

    @Override
    public void run() {
        // Reposting comes first, so the next run is queued whatever the loop below does, and only
        // stop() ends the cycle.
        report.messageThread.postDelayed(this, report.reportIntervalMs);

        try {
            //  try 避免crash, 继续下次轮询
            LogUtils.i("ReliablePushReport", "report");
            for (Map.Entry<Integer, Integer> e : ReliablePushReport.abnormalCounts.entrySet()) {
                RealTimeReport.abnormalReport(e.getKey(), e.getValue());
            }
            ReliablePushReport.abnormalCounts.clear();
        } catch (Exception e) {
            LogUtils.e("ReliablePushReport", "" + e);
        }
    }
}

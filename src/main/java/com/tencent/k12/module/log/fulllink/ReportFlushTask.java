/*
 * Sends one batch from the two cache lists, overflowed entries before pending ones, then trims
 * what it sent from the front of each list. It then reposts itself after reportInterval. It acts
 * only when either list holds entries; when both are empty, it neither uploads nor reschedules.
 */
package com.tencent.k12.module.log.fulllink;

import com.tencent.k12.common.core.ThreadMgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ReportFlushTask implements Runnable {
    final FullLinkLogReportMgr mgr;

    ReportFlushTask(FullLinkLogReportMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        if (!mgr.overflowMsgs.isEmpty() || !mgr.pendingMsgs.isEmpty()) {
            List<LogMsg> reportList;
            int pendIndex = mgr.pendingMsgs.size();
            int overIndex = mgr.overflowMsgs.size();
            // With batch 50: 60 overflow entries send only the first 50 of them. Ten overflow and
            // 30 pending send all 40. Ten overflow and 70 pending send the 10 plus the first 40
            // pending.
            if (overIndex > mgr.reportBatchSize) {
                // This branch sends a subList view rather than a copy and zeroes pendIndex, so no
                // pending entry is removed.
                reportList = mgr.overflowMsgs.subList(0, mgr.reportBatchSize);
                overIndex = mgr.reportBatchSize;
                pendIndex = 0;
            } else if (pendIndex < mgr.reportBatchSize - overIndex) {
                reportList = new ArrayList<>(mgr.overflowMsgs.subList(0, overIndex));
                List<LogMsg> pendingList = mgr.pendingMsgs.subList(0, pendIndex);
                reportList.addAll(pendingList);
            } else {
                reportList = new ArrayList<>(mgr.overflowMsgs.subList(0, overIndex));
                List<LogMsg> pendingList = mgr.pendingMsgs.subList(0, mgr.reportBatchSize - overIndex);
                reportList.addAll(pendingList);
                pendIndex = mgr.reportBatchSize - overIndex;
            }
            mgr.uploadLogs(reportList);

            // 清空本地缓存

            Iterator<LogMsg> iterator = mgr.pendingMsgs.iterator();
            int removedElements = 0;
            while (iterator.hasNext() && iterator.next() != null && removedElements < pendIndex) {
                iterator.remove();
                removedElements++;
            }

            Iterator<LogMsg> iterator2 = mgr.overflowMsgs.iterator();
            removedElements = 0;
            // 遍历Iterator，并检查条件
            while (iterator2.hasNext() && iterator2.next() != null && removedElements < overIndex) {
                iterator2.remove(); // 删除当前元素
                removedElements++;
            }

            ThreadMgr.getInstance().getSubThreadHandler().postDelayed(mgr.flushTask, mgr.reportInterval);
        }
    }
}

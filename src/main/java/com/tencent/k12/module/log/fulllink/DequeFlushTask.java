/*
 * Carries one batch of messages drained from the manager's full queue and uploads it through
 * uploadLogs when the sub thread runs it.
 */
package com.tencent.k12.module.log.fulllink;

import java.util.ArrayList;

class DequeFlushTask implements Runnable {
    final FullLinkLogReportMgr mgr;
    final ArrayList list;

    DequeFlushTask(FullLinkLogReportMgr mgr, ArrayList list) {
        this.mgr = mgr;
        this.list = list;
    }

    @Override
    public void run() {
        mgr.uploadLogs(list);
    }
}

/*
 * Uploads one batch polled from the manager's full queue; the map-based monitor path posts it to
 * the sub thread.
 */
package com.tencent.k12.module.log.fulllink;

import java.util.ArrayList;

class ParamsFlushTask implements Runnable {
    final FullLinkLogReportMgr mgr;
    final ArrayList list;

    ParamsFlushTask(FullLinkLogReportMgr mgr, ArrayList list) {
        this.mgr = mgr;
        this.list = list;
    }

    @Override
    public void run() {
        mgr.uploadLogs(list);
    }
}

/*
 * Collects the so list, then reposts SoReport's task on the file thread after 300000 ms, which is
 * five minutes.
 */
package com.tencent.k12.kernel.report;

import com.tencent.k12.common.core.ThreadMgr;

final class SoReportTask implements Runnable {
    @Override
    public void run() {
        SoReport.collectSoList();
        ThreadMgr.postToFileThread(SoReport.getTask(), 5 * 60 * 1000);
    }
}

/*
 * Copies the "needReport" boolean from the "pushdatareport" CSC module into CSPush.traceLogEnabled
 * each time it runs.
 */
package com.tencent.k12.kernel.push;

import com.tencent.k12.kernel.csc.CSCMgr;

final class ReportSwitchRefresher implements Runnable {
    @Override
    public void run() {
        CSPush.traceLogEnabled = CSCMgr.getInstance().queryBoolean("pushdatareport", "needReport");
    }
}

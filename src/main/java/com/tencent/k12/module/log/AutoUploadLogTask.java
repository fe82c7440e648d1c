/*
 * Runnable that logs a marker and asks the log manager for an immediate upload without a callback.
 */
package com.tencent.k12.module.log;

import com.tencent.edu.utils.EduLog;

class AutoUploadLogTask implements Runnable {

    final LogMgr mgr;

    AutoUploadLogTask(LogMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        EduLog.i("LogMgr", "submit autoUploadLog---");
        mgr.uploadLogNow(null);
    }
}

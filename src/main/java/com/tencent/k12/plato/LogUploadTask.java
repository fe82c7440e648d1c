/*
 * Runnable that logs a line and starts LogMgr's automatic log upload; HybridOnEduPolicy posts it
 * two seconds after an exception.
 */
package com.tencent.k12.plato;

import com.tencent.edu.utils.EduLog;
import com.tencent.k12.module.log.LogMgr;

class LogUploadTask implements Runnable {

    final HybridOnEduPolicy policy;

    LogUploadTask(HybridOnEduPolicy policy) {
        this.policy = policy;
    }

    @Override
    public void run() {
        EduLog.i("[PLT]HybridOnEduPolicy", "submit autoUploadLog---");
        LogMgr.getInstance().autoUploadLog();
    }
}

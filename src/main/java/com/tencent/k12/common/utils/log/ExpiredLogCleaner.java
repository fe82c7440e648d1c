/*
 * Deletes dated entries older than the fourteen-day window from both the live and the packed
 * TinyLog directories.
 */
package com.tencent.k12.common.utils.log;

final class ExpiredLogCleaner implements Runnable {
    @Override
    public void run() {
        K12TinyLog.deleteExpiredLogs(K12TinyLog.LOG_DIR);
        K12TinyLog.deleteExpiredLogs(K12TinyLog.PACKED_LOG_DIR);
    }

}

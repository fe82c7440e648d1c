/*
 * Runnable that delivers a download outcome to the callback: onDownloadFinish when success is
 * true, otherwise onDownloadFailed. The callback must be non-null.
 */
package com.tencent.k12.module.log;

class DownloadResultTask implements Runnable {
    final LogMgr mgr;
    final boolean success;
    final LogMgr.IDownloadCallback callback;

    DownloadResultTask(LogMgr mgr, boolean success, LogMgr.IDownloadCallback callback) {
        this.mgr = mgr;
        this.success = success;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (success) {
            callback.onDownloadFinish();
        } else {
            callback.onDownloadFailed();
        }
    }
}

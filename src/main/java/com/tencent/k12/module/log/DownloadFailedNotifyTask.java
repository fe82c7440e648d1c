/*
 * Runnable that reports a download failure by calling the held callback's onDownloadFailed when
 * run; the callback must be non-null.
 */
package com.tencent.k12.module.log;

class DownloadFailedNotifyTask implements Runnable {
    final LogMgr mgr;
    final LogMgr.IDownloadCallback callback;

    DownloadFailedNotifyTask(LogMgr mgr, LogMgr.IDownloadCallback callback) {
        this.mgr = mgr;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onDownloadFailed();
    }
}

/*
 * Runnable that forwards one progress update to the callback, current and then total, when run.
 * The update is delivered on the thread that executes the task.
 */
package com.tencent.k12.module.log;

class ProgressUpdateTask implements Runnable {
    final LogMgr mgr;
    final LogMgr.IDownloadCallback callback;
    final int current;
    final int total;

    ProgressUpdateTask(LogMgr mgr, LogMgr.IDownloadCallback callback, int current, int total) {
        this.mgr = mgr;
        this.callback = callback;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        callback.onProgress(current, total);
    }
}

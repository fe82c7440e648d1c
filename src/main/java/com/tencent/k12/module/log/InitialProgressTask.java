/*
 * Runnable that reports a starting progress to the callback, passing 0 as the first argument and
 * the stored progress as the second.
 */
package com.tencent.k12.module.log;

class InitialProgressTask implements Runnable {
    final LogMgr mgr;
    final LogMgr.IDownloadCallback callback;
    final int progress;

    InitialProgressTask(LogMgr mgr, LogMgr.IDownloadCallback callback, int progress) {
        this.mgr = mgr;
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        callback.onProgress(0.0F, progress);
    }
}

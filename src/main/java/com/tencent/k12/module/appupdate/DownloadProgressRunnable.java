/*
 * Wraps one progress update as a Runnable that can be queued and run later, carrying the
 * percentage or count captured at construction.
 */
package com.tencent.k12.module.appupdate;

/**
 * @brief 通知下载进度
 */
class DownloadProgressRunnable implements Runnable {

    final AppUpdateMgr mgr;

    final AppUpdateMgr.DownloadListener downloadListener;

    final int progress;

    DownloadProgressRunnable(AppUpdateMgr mgr, AppUpdateMgr.DownloadListener downloadListener, int progress) {
        this.mgr = mgr;
        this.downloadListener = downloadListener;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The first argument is always 0; only the captured progress value differs between
        // instances.
        downloadListener.onProgress(0, progress);
    }
}

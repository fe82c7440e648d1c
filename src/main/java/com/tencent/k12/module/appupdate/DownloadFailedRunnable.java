/*
 * Wraps a download-failure notice as a Runnable that can be queued and run later.
 */
package com.tencent.k12.module.appupdate;

/**
 * @brief 通知下载失败
 */
class DownloadFailedRunnable implements Runnable {

    final AppUpdateMgr mgr;

    final AppUpdateMgr.DownloadListener downloadListener;

    DownloadFailedRunnable(AppUpdateMgr mgr, AppUpdateMgr.DownloadListener downloadListener) {
        this.mgr = mgr;
        this.downloadListener = downloadListener;
    }

    @Override
    public void run() {
        // A fixed code of -1 is reported, so the listener gets no detail about the actual failure.
        downloadListener.onDownloadFailed(-1);
    }
}

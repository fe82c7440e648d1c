/*
 * Captures the bytes read and the total size at construction and passes exactly those values to
 * the listener when run, so a queued report keeps the numbers it was created with.
 */
package com.tencent.k12.module.appupdate;

/**
 * @brief 通知已下载字节数
 */
class ProgressRunnable implements Runnable {

    final AppUpdateMgr mgr;
    final AppUpdateMgr.DownloadListener downloadListener;
    final int bytesRead;
    final int totalSize;

    ProgressRunnable(AppUpdateMgr mgr, AppUpdateMgr.DownloadListener downloadListener, int bytesRead, int totalSize) {
        this.mgr = mgr;
        this.downloadListener = downloadListener;
        this.bytesRead = bytesRead;
        this.totalSize = totalSize;
    }

    @Override
    public void run() {
        downloadListener.onProgress(bytesRead, totalSize);
    }
}

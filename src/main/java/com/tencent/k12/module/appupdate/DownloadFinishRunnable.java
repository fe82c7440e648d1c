/*
 * Reports the end of a download to the listener. On success the listener is told it finished;
 * otherwise the file is deleted and the manager's responseCode, read when this runs, is passed as
 * the failure reason.
 */
package com.tencent.k12.module.appupdate;

import java.io.File;

/**
 * @brief 下载结束：完整下载才算完成，否则删除不完整的文件并通知失败
 */
class DownloadFinishRunnable implements Runnable {

    final AppUpdateMgr mgr;
    final boolean success;
    final File file;
    final AppUpdateMgr.DownloadListener downloadListener;

    DownloadFinishRunnable(AppUpdateMgr mgr, boolean success, File file, AppUpdateMgr.DownloadListener downloadListener) {
        this.mgr = mgr;
        this.success = success;
        this.file = file;
        this.downloadListener = downloadListener;
    }

    @Override
    public void run() {
        if (success) {
            downloadListener.onDownloadFinish();
        } else {
            file.delete();
            downloadListener.onDownloadFailed(mgr.responseCode);
        }
    }
}

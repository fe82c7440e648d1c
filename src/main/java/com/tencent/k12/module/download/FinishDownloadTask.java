/*
 * Runnable that defers doFinishDownload for one task to whatever executes it, using the maker and
 * task captured at construction.
 */
package com.tencent.k12.module.download;

import com.tencent.edu.download.DownloadTaskInfo;

class FinishDownloadTask implements Runnable {
    final DownloadNotificationMaker maker;
    final DownloadTaskInfo taskInfo;

    FinishDownloadTask(DownloadNotificationMaker downloadNotificationMaker, DownloadTaskInfo taskInfo) {
        this.maker = downloadNotificationMaker;
        this.taskInfo = taskInfo;
    }

    @Override
    public void run() {
        this.maker.doFinishDownload(this.taskInfo);
    }
}

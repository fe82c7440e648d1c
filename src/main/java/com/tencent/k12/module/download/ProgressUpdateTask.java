/*
 * Carries a progress value computed on the callback thread to the UI thread, where it updates the
 * task's notification and then has the wrapper refresh course state.
 */
package com.tencent.k12.module.download;

import com.tencent.edu.download.DownloadTaskInfo;

class ProgressUpdateTask implements Runnable {
    final DownloadTaskListener listener;
    final int p;
    final DownloadTaskInfo taskInfo;

    ProgressUpdateTask(DownloadTaskListener downloadTaskListener, DownloadTaskInfo taskInfo, int i) {
        this.listener = downloadTaskListener;
        this.taskInfo = taskInfo;
        this.p = i;
    }

    @Override
    public void run() {
        DownloadNotificationMaker.getInstance().setDownloadProgress(this.taskInfo, this.p);
        this.listener.wrapper.notifyCourseStateChange(this.taskInfo);
    }
}

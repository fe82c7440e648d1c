/*
 * Runs on the UI thread after DownloadTaskListener sees status 5. It removes the task's
 * notification and then tells the wrapper the course state changed. The code, message and state
 * fields are kept only for the log line.
 */
package com.tencent.k12.module.download;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.k12.common.utils.LogUtils;

class DelayedRemoveNotify implements Runnable {
    final DownloadTaskListener listener;
    final int c;
    final String m;
    final int s;
    final DownloadTaskInfo taskInfo;

    DelayedRemoveNotify(DownloadTaskListener downloadTaskListener, int i, String str, int s, DownloadTaskInfo taskInfo) {
        this.listener = downloadTaskListener;
        this.c = i;
        this.m = str;
        this.s = s;
        this.taskInfo = taskInfo;
    }

    @Override
    public void run() {
        LogUtils.i("DownloadWrapper", "onStatus, delay notify, dode=%d, message=%s, state=%d", this.c, this.m, this.s);
        // With a null task the removal is skipped, but notifyCourseStateChange still runs.
        if (this.taskInfo != null) {
            DownloadNotificationMaker.getInstance().removeDownload(this.taskInfo);
        }

        this.listener.wrapper.notifyCourseStateChange(this.taskInfo);
    }
}

/*
 * Writes the given task's current state through the download database manager singleton when run,
 * so the update can be handed to an executor rather than done on the caller's thread.
 */
package com.tencent.edu.download.download;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.database.EduDownloadDBManager;

class UpdateDbStateRunnable implements Runnable {
    final DownloadTaskInfo taskInfo;
    final DownloadTaskHandlerImpl handler;

    UpdateDbStateRunnable(DownloadTaskHandlerImpl handler, DownloadTaskInfo info) {
        this.handler = handler;
        this.taskInfo = info;
    }

    @Override
    public void run() {
        EduDownloadDBManager.getInstance().updateDownloadTaskInfoState(taskInfo);
    }
}

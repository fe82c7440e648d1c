/*
 * Defers starting one task: task and listener are captured at construction, and run() reads the
 * manager's taskHandler only when executed, passing both to startTask.
 */
package com.tencent.edu.download;

class StartTaskRunnable implements Runnable {
    final EduDownloadManagerImpl impl;
    final DownloadTaskInfo info;
    final IDownloadTaskListener listener;

    StartTaskRunnable(EduDownloadManagerImpl impl, DownloadTaskInfo info, IDownloadTaskListener listener) {
        this.impl = impl;
        this.info = info;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.impl.taskHandler.startTask(this.info, this.listener);
    }
}

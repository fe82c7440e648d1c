/*
 * Queues a pause-all request as a Runnable; run() reads the manager's taskHandler only when it
 * executes and hands it the stored listener.
 */
package com.tencent.edu.download;

class PauseAllTasksRunnable implements Runnable {
    final EduDownloadManagerImpl impl;
    final IDownloadTaskListener listener;

    PauseAllTasksRunnable(EduDownloadManagerImpl impl, IDownloadTaskListener listener) {
        this.impl = impl;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.impl.taskHandler.pauseAllTask(this.listener);
    }
}

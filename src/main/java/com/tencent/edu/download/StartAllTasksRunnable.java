/*
 * Defers starting every task: run() reads the manager's taskHandler at execution time and calls
 * startAllTask with the stored listener.
 */
package com.tencent.edu.download;

class StartAllTasksRunnable implements Runnable {

    final EduDownloadManagerImpl impl;
    final IDownloadTaskListener listener;

    StartAllTasksRunnable(EduDownloadManagerImpl impl, IDownloadTaskListener listener) {
        this.impl = impl;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.impl.taskHandler.startAllTask(this.listener);
    }
}

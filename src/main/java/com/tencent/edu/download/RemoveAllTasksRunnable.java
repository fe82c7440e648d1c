/*
 * Defers removing every task: run() reads the manager's taskHandler at execution time and calls
 * removeAllTask with the stored listener.
 */
package com.tencent.edu.download;

class RemoveAllTasksRunnable implements Runnable {

    final EduDownloadManagerImpl impl;
    final IDownloadTaskListener listener;

    RemoveAllTasksRunnable(EduDownloadManagerImpl impl, IDownloadTaskListener listener) {
        this.impl = impl;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.impl.taskHandler.removeAllTask(this.listener);
    }
}

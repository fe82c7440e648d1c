/*
 * Hides the PPT view by calling setPptVisible(false) on the controller reached through the posting
 * SignalUpdateTask.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal;

/**
 * 主线程隐藏 Loading
 */
class HideLoadingTask implements Runnable {
    final SignalUpdateTask signalUpdateTask;

    HideLoadingTask(SignalUpdateTask task) {
        this.signalUpdateTask = task;
    }

    @Override
    public void run() {
        signalUpdateTask.controller.setPptVisible(false);
    }
}

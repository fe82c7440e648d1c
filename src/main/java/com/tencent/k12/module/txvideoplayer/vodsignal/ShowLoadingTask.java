package com.tencent.k12.module.txvideoplayer.vodsignal;

/**
 * 主线程显示 Loading
 */
class ShowLoadingTask implements Runnable {
    final SignalUpdateTask signalUpdateTask;

    ShowLoadingTask(SignalUpdateTask task) {
        this.signalUpdateTask = task;
    }

    @Override
    public void run() {
        // Runs on the UI thread, posted while playing.
        signalUpdateTask.controller.setPptVisible(true);
    }
}

package com.tencent.k12.module.txvideoplayer.vodsignal;

import java.util.List;

/**
 * 主线程执行状态复位及信号列表派发
 */
class PostSignalListTask implements Runnable {
    final SignalUpdateTask signalUpdateTask;
    final List signals;

    PostSignalListTask(SignalUpdateTask task, List list) {
        this.signalUpdateTask = task;
        this.signals = list;
    }

    @Override
    public void run() {
        // resetSignalState always runs before dispatchSignals, within the same UI-thread task.
        signalUpdateTask.controller.resetSignalState();
        PlaybackSignalController.dispatchSignals(signalUpdateTask.controller, this.signals);
    }
}

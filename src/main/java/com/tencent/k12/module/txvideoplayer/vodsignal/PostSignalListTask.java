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
        // The pen marks are cleared before the signals are redrawn, within the same UI-thread task.
        signalUpdateTask.controller.clearPenMarks();
        signalUpdateTask.controller.drawPenMarkItems(this.signals);
    }
}

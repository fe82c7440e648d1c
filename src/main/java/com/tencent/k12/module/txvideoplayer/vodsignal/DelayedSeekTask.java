/*
 * Holds a time value and a step id from construction and passes both, unchanged, to the
 * controller's changePageOrStep when run.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal;

/**
 * 主线程延时 seek 到指定帧的任务
 */
class DelayedSeekTask implements Runnable {
    final PlaybackSignalController controller;
    final long timeMs;
    final int stepId;

    DelayedSeekTask(PlaybackSignalController controller, long timeMs, int stepId) {
        this.controller = controller;
        this.timeMs = timeMs;
        this.stepId = stepId;
    }

    @Override
    public void run() {
        controller.changePageOrStep(timeMs, stepId);
    }
}

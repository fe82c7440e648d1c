package com.tencent.k12.module.txvideoplayer.vodsignal;

/**
 * 复位时间轴相关状态的任务
 */
class ResetTimingTask implements Runnable {
    final PlaybackSignalController controller;

    ResetTimingTask(PlaybackSignalController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // The last page and step go back to 0 together, so the next gotoSlideOrStep is sent.
        controller.lastPageId = 0;
        controller.lastStepId = 0;
    }
}

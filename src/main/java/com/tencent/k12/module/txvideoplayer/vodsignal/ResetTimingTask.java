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
        // Both time markers go back to 0 together, so neither is left over from the earlier
        // timeline.
        controller.lastTimeMs = 0;
        controller.lastSyncTimeMs = 0;
    }
}

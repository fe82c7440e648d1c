/*
 * Carries one seek timing and its video to a worker thread, where run hands both to
 * PlayerMonitor.reportSeekCostTime.
 */
package com.tencent.k12.module.txvideoplayer.player;

class SeekCostTask implements Runnable {

    final PlayerMonitor monitor;
    final VideoInfo info;
    final long seekTimeMillis;

    SeekCostTask(PlayerMonitor monitor, VideoInfo info, long seekTimeMillis) {
        this.monitor = monitor;
        this.info = info;
        this.seekTimeMillis = seekTimeMillis;
    }

    @Override
    public void run() {
        monitor.reportSeekCostTime(info, seekTimeMillis);
    }
}

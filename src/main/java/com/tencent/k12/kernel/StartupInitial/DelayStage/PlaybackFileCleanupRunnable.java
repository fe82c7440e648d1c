/*
 * Posted 30 seconds into the delay stage. It removes expired time-slice download tasks first, then
 * expired playback-signal download tasks.
 */
package com.tencent.k12.kernel.StartupInitial.DelayStage;

class PlaybackFileCleanupRunnable implements Runnable {
    final PlaybackTimeSliceAndSignalDelayTask task;

    PlaybackFileCleanupRunnable(PlaybackTimeSliceAndSignalDelayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.deleteExpiredTimeSliceFiles();
        task.deleteExpiredPlaybackSignalFiles();
    }
}

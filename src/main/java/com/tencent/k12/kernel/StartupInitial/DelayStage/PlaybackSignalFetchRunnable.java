/*
 * Calls the task's requestLessonInfo without checking login status; requestLessonInfo still
 * returns early on a low-memory phone.
 */
package com.tencent.k12.kernel.StartupInitial.DelayStage;

class PlaybackSignalFetchRunnable implements Runnable {
    final PlaybackTimeSliceAndSignalDelayTask task;

    PlaybackSignalFetchRunnable(PlaybackTimeSliceAndSignalDelayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.requestLessonInfo();
    }
}

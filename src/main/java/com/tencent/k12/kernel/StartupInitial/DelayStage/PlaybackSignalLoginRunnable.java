/*
 * Checks login when it runs. If the user is logged in it requests lesson info for signal
 * preloading; otherwise it only logs and does not reschedule itself.
 */
package com.tencent.k12.kernel.StartupInitial.DelayStage;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;

class PlaybackSignalLoginRunnable implements Runnable {
    final PlaybackTimeSliceAndSignalDelayTask task;

    PlaybackSignalLoginRunnable(PlaybackTimeSliceAndSignalDelayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (MiscUtils.isUserLoginStatusValid()) {
            task.requestLessonInfo();
        } else {
            LogUtils.d("DeleteTimeSliceFileDela",
                    "notify login and startup, but logout after %d second",
                    PlaybackTimeSliceAndSignalDelayTask.retryDelayMs);
        }
    }
}

/*
 * Posted when the user was logged in. When it runs it checks login again and sends the lesson-info
 * request if the user is still logged in. Otherwise it only logs and schedules no further attempt.
 */
package com.tencent.k12.kernel.StartupInitial.DelayStage;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;

class M3u8PreloadRequestRunnable implements Runnable {
    final M3u8PreloadDelayTask task;

    M3u8PreloadRequestRunnable(M3u8PreloadDelayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (MiscUtils.isUserLoginStatusValid()) {
            task.requestLessonInfo();
        } else {
            LogUtils.d("M3u8PreloadDelayTask",
                    "notify login and startup, but logout after %d second", M3u8PreloadDelayTask.retryDelayMs);
        }
    }
}

/*
 * Posted while the user is logged out. It logs, then reruns the task's onInitialize, which checks
 * login again and posts either the request runnable or another retry. Polling therefore repeats
 * every retryDelayMs until the user logs in.
 */
package com.tencent.k12.kernel.StartupInitial.DelayStage;

import android.content.Context;

import com.tencent.k12.common.utils.LogUtils;

class M3u8PreloadRetryRunnable implements Runnable {
    final M3u8PreloadDelayTask task;
    final Context context;

    M3u8PreloadRetryRunnable(M3u8PreloadDelayTask task, Context context) {
        this.task = task;
        this.context = context;
    }

    @Override
    public void run() {
        LogUtils.d("M3u8PreloadDelayTask", "user not login, after %s, try again",
                M3u8PreloadDelayTask.retryDelayMs);
        task.onInitialize(context);
    }
}

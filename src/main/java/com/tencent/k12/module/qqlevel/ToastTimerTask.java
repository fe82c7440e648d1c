/*
 * Runs on the Timer thread 30 minutes after the 0.2 day toast and moves the 0.5 day toast work to
 * the UI thread through ShowToastTask.
 */
package com.tencent.k12.module.qqlevel;

import com.tencent.k12.common.core.ThreadMgr;

import java.util.TimerTask;

class ToastTimerTask extends TimerTask {
    final ClassDurationUtils.WatchTimerTask watchTask;
    ToastTimerTask(ClassDurationUtils.WatchTimerTask watchTask) {
        this.watchTask = watchTask;
    }
    @Override
    public void run() {
        // toast要在主线程弹出来
        ThreadMgr.getInstance().postToUIThread(new ShowToastTask(this));
    }
}

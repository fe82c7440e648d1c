/*
 * Timer task that posts a HideTipsRunnable to the UI thread, because a TimerTask runs on the
 * timer's own background thread; the runnable hides the earphone tip.
 */
package com.tencent.k12.module.audiovideo.controller;

import com.tencent.k12.common.core.ThreadMgr;

import java.util.TimerTask;

class HandsupTimerTask extends TimerTask {
    final HandsupController controller;
    HandsupTimerTask(HandsupController controller){
        this.controller=controller;
    }

    @Override
    public void run() {
        ThreadMgr.postToUIThread(new HideTipsRunnable(this));
    }
}

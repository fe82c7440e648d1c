/*
 * UI-thread half of the timed close: CloseTipsTimerTask posts it, and it calls closeTips on that
 * task's IntroduceTipsCenter.
 */
package com.tencent.k12.module.audiovideo.introduce;

/**
 * 在主线程关闭Tips
 */

class CloseTipsTimerRunnable implements Runnable {
    final CloseTipsTimerTask mCloseTipsTimerTask;

    CloseTipsTimerRunnable(CloseTipsTimerTask tipsTimerTask) {
        mCloseTipsTimerTask = tipsTimerTask;
    }

    @Override
    public void run() {
        mCloseTipsTimerTask.mTipsCenter.closeTips();
    }
}

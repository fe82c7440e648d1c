/*
 * TimerTask that closes the introduce tips when its timer fires, by posting a
 * CloseTipsTimerRunnable to the UI thread; that runnable reads mTipsCenter back from this task.
 */
package com.tencent.k12.module.audiovideo.introduce;

import com.tencent.k12.common.core.ThreadMgr;

import java.util.TimerTask;

/**
 * 定时关闭Tips
 */

class CloseTipsTimerTask extends TimerTask {

    final IntroduceTipsCenter mTipsCenter;

    CloseTipsTimerTask(IntroduceTipsCenter tipsCenter) {
        mTipsCenter = tipsCenter;
    }

    @Override
    public void run() {
        // TimerTask是线程类，请将操作转到主线程
        ThreadMgr.postToUIThread(new CloseTipsTimerRunnable(this));
    }
}

/*
 * One-second tick for the little vote icon: redraws it, lowers remainingTime by 1000, sets
 * progress to the elapsed share of totalTime, and reposts itself until remainingTime reaches zero.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import com.tencent.k12.common.core.ThreadMgr;

class VoteLittleIconTickRunnable implements Runnable {
    final VoteLittleIconView icon;

    VoteLittleIconTickRunnable(VoteLittleIconView icon) {
        this.icon = icon;
    }

    @Override
    public void run() {
        icon.invalidate();

        icon.remainingTime -= 1000;
        icon.progress = (icon.totalTime - icon.remainingTime) * 1.0f / icon.totalTime;

        // 循环发送自身
        if (icon.remainingTime > 0) {
            ThreadMgr.postToUIThread(this, 1000);
        }
    }
}

/*
 * One-second tick that redraws the icon, lowers elapsedMillis by 1000, sets progress to the used
 * share of totalMillis, and reposts itself on the UI thread while time remains.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import com.tencent.k12.common.core.ThreadMgr;

class MathIconTickRunnable implements Runnable {
    final MathLittleIconView icon;

    MathIconTickRunnable(MathLittleIconView icon) {
        this.icon = icon;
    }

    @Override
    public void run() {
        icon.invalidate();

        icon.elapsedMillis -= 1000;
        // e.g. totalMillis 10000 and elapsedMillis now 7000 give progress 0.3.
        icon.progress = (icon.totalMillis - icon.elapsedMillis) * 1.0f / icon.totalMillis;

        // 循环发送自身
        if (icon.elapsedMillis > 0) {
            ThreadMgr.postToUIThread(this, 1000);
        }
    }
}

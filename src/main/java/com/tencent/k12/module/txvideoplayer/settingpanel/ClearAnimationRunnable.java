/*
 * Runnable that clears any running animation on the bar view's refresh view each time it runs.
 */
package com.tencent.k12.module.txvideoplayer.settingpanel;

class ClearAnimationRunnable implements Runnable {

    final VideoFunctionBarView barView;

    ClearAnimationRunnable(VideoFunctionBarView barView) {
        this.barView = barView;
    }

    @Override
    public void run() {
        barView.refreshView.clearAnimation();  // 清除动画
    }
}

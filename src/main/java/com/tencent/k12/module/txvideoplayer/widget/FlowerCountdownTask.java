/*
 * Counts down the flower animation on the activity's UI handler. Each run decrements flowerCount,
 * replays the animation and reposts itself after intervalMs. When the count reaches zero, it
 * submits the send and cancels the pending hide runnable instead.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import com.tencent.k12.common.utils.LogUtils;

class FlowerCountdownTask implements Runnable {
    final int intervalMs;
    final TXVideoPlayerLiveActivity activity;

    FlowerCountdownTask(TXVideoPlayerLiveActivity activity, int delayMillis) {
        this.activity = activity;
        this.intervalMs = delayMillis;
    }

    @Override
    public void run() {
        if (activity.sendFlowerAnimationView == null || activity.uiHandler == null) {
            // Stops without reposting once the animation view or the handler is gone.
            return;
        }

        activity.flowerCount--;
        LogUtils.i("TXVideoPlayerLiveActivity", "mFlowerCount=" + activity.flowerCount);
        // For example, a count of 3 runs three times: at 2 and 1 it animates, and at 0 it submits.
        if (activity.flowerCount != 0) {
            activity.sendFlowerAnimationView.showFlowerAnimation();
            activity.uiHandler.postDelayed(this, intervalMs);
        } else {
            activity.sendFlowerAnimationView.submitSendFlower();
            activity.uiHandler.removeCallbacks(activity.hideFlowerRunnable);
        }
    }
}

/*
 * UI-thread cleanup after the flower animation. It queues a FlowerEventNotifier, then hides the
 * animation view, marks it as not playing and lets the activity show flowers again.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

import com.tencent.k12.common.core.ThreadMgr;

class FlowerAnimationEndTask implements Runnable {

    final FlowerAnimationDoneListener listener;

    FlowerAnimationEndTask(FlowerAnimationDoneListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        // The notifier is posted rather than run here, so it executes after this cleanup has
        // finished.
        FlowerEventNotifier notifier = new FlowerEventNotifier(this);
        ThreadMgr.postToUIThread(notifier);

        // With no animation view, isFlowerShowable stays as it was.
        if (listener.activity.sendFlowerAnimationView != null) {
            listener.activity.sendFlowerAnimationView.setVisibility(View.GONE);
            listener.activity.sendFlowerAnimationView.setIsFlowerPlaying(false);
            listener.activity.isFlowerShowable = true;
        }

    }
}

package com.tencent.k12.module.txvideoplayer.widget;

import android.view.View;

import com.tencent.k12.common.core.ThreadMgr;

class FlowerAnimationEndTask implements Runnable {

    final FlowerAnimationDoneListener task;

    FlowerAnimationEndTask(FlowerAnimationDoneListener task) {
        this.task = task;
    }

    @Override
    public void run() {

        FlowerEventNotifier notifier = new FlowerEventNotifier(this);
        ThreadMgr.postToUIThread(notifier);

        // Without the animation view, no reset happens and isFlowerShowable stays unchanged.
        if (task.outer.sendFlowerAnimationView != null) {
            task.outer.sendFlowerAnimationView.setVisibility(View.GONE);
            task.outer.sendFlowerAnimationView.setIsFlowerPlaying(false);
            task.outer.isFlowerShowable = true;
        }

    }
}

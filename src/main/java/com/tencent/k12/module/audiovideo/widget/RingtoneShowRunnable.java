/*
 * UI-thread half of RingtoneTimerTask: it shows the class-begin view, plays class sound 2, starts
 * class status animation 2 and fades in the class-begin wording.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;
import android.view.animation.AlphaAnimation;

import com.tencent.k12.common.utils.LogUtils;

class RingtoneShowRunnable implements Runnable {
    final RingtoneTimerTask task;

    RingtoneShowRunnable(RingtoneTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        LogUtils.d("AVVideoView", "showRington");
        this.task.videoView.classBeginView.setVisibility(View.VISIBLE);
        this.task.videoView.playClassSound(2);
        this.task.videoView.setClassStatusAnimation(2, true);
        // Alpha goes from fully transparent to opaque over 1000 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1000L);
        this.task.videoView.classBeginWording.startAnimation(alphaAnimation);
    }
}

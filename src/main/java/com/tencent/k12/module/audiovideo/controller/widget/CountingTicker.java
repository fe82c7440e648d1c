/*
 * A UI-thread tick that reposts itself every 25 ms. While the button is Counting and
 * countdownFraction is below 1, it sets the fraction to elapsed time over durationMs and redraws.
 * Otherwise it calls the timeout listener once, unless the button was clicked or the fraction is
 * -1, in which case it just stops.
 */
package com.tencent.k12.module.audiovideo.controller.widget;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;

class CountingTicker implements Runnable {
    final SignupButton button;

    CountingTicker(SignupButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        boolean indicatedAlready = false;
        if (button.clicked || button.countdownFraction == -1.0f) {
            LogUtils.i("SignupBtn", "user clicked, stop conut");
        } else {
            if (button.state == SignupButton.State.Counting && button.countdownFraction < 1.0f) {
                // With durationMs 5000, 2500 ms elapsed gives 0.5; with durationMs 0, the fraction
                // never moves, so ticking continues until the state or clicked changes.
                if (button.durationMs > 0) {
                    button.countdownFraction = ((float) (System.currentTimeMillis() - button.startTime)) / button.durationMs;
                }
                button.invalidate();
                ThreadMgr.getInstance().getUIThreadHandler().postDelayed(this, 25L);
                indicatedAlready = true;
            }
            if (!indicatedAlready) {
                LogUtils.i("SignupBtn", "onTimeOut");
                // This is also reached when the state has left Counting without a click, for
                // example after animateHide; the state itself is not changed here.
                button.timeoutListener.onTimeOut();
            }
        }
    }
}

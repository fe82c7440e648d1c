/*
 * A UI-thread tick that reposts itself every 20 ms to advance the button's ringProgress. The
 * progress rises with acceleration up to 1, then moves in fixed 0.2 steps. Once it passes 2, the
 * tick resets the ring to -1, starts the hide-then-show-OK animation and stops reposting.
 */
package com.tencent.k12.module.audiovideo.controller.widget;

import com.tencent.k12.common.core.ThreadMgr;

class CountdownTicker implements Runnable {
    final SignupButton button;
    final long startTime;

    CountdownTicker(SignupButton button, long time) {
        this.button = button;
        this.startTime = time;
    }

    @Override
    public void run() {
        boolean needRepost = true;
        if (button.ringProgress > 2.f) {
            button.ringProgress = -1.f;
            button.state = SignupButton.State.HidingNeedGotoShowOK;
            button.animateHideOrShow(true);
            needRepost = false;
        } else {
            if (button.ringProgress > 1.) {
                button.ringProgress = (float) (button.ringProgress + 0.2);
                button.invalidate();
            } else {
                // Here t is elapsed ms / 2000, and each tick adds (0.1 + t) * t; after 1000 ms, t
                // = 0.5, so each tick adds 0.3.
                float timePassed = (System.currentTimeMillis() - startTime) / 2000.0f;
                button.ringProgress += ((0.1 + timePassed)) * timePassed;
                button.invalidate();
            }
        }
        if (needRepost) {
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(this, 20L);
        }
    }
}

/*
 * Delayed task that hides all the jojo views.
 */
package com.tencent.k12.module.studygroup.face;

class JoJoHideRunnable implements Runnable {
    final JoJoAnimationMgr jojoMgr;

    JoJoHideRunnable(JoJoAnimationMgr mgr) {
        this.jojoMgr = mgr;
    }

    @Override
    public void run() {
        jojoMgr.hideAll();
    }
}

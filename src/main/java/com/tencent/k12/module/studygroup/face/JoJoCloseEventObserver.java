/*
 * Observer that, on any event it receives, hides the jojo views and cancels their pending hide
 * task.
 */
package com.tencent.k12.module.studygroup.face;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventObserver;

class JoJoCloseEventObserver extends EventObserver {
    final JoJoAnimationMgr jojoMgr;

    JoJoCloseEventObserver(JoJoAnimationMgr mgr) {
        this.jojoMgr = mgr;
    }

    @Override
    public void onEvent(String key, Object msg) {
        jojoMgr.hideAll();
        // Removing the pending task keeps the delayed hide from running again later.
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(jojoMgr.hideTask);
    }
}

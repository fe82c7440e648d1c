/*
 * Counts the session's flower countdown down once per second on the UI thread and shows a tip at
 * each step, ending with a tip for 0.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.core.ThreadMgr;

class FlowerCountdownTask implements Runnable {
    final ClassroomMsgSession session;

    FlowerCountdownTask(ClassroomMsgSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        if (session.countdownSeconds > 0) {
            // The post-decrement shows the current value before lowering it, so a start of 3 shows
            // 3, 2, 1 and then 0 on the run after that.
            session.showCountdownTip(session.countdownSeconds--);
            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(this, 1000);
        } else {
            session.showCountdownTip(0);
        }
    }
}

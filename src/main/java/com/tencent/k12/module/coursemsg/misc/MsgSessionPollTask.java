/*
 * Flushes the session's pending pairs and then schedules session.flushTask on the UI thread 1400
 * ms later, so the flush repeats for as long as that task is this one.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.core.ThreadMgr;

class MsgSessionPollTask implements Runnable {
    final MsgSession session;

    MsgSessionPollTask(MsgSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.flushPendingPairs();
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(session.flushTask, 1400L);
    }
}

/*
 * Runs the message session's removal of expired pairs as a posted task.
 */
package com.tencent.k12.module.coursemsg.misc;

class MsgSessionInitTask implements Runnable {
    final MsgSession session;

    MsgSessionInitTask(MsgSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        session.removeExpiredPairs();
    }
}

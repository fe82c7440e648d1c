/*
 * Delivers one deferred incoming message batch to the classroom session on a later run.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.module.coursemsg.msg.MsgItemDef;

import java.util.List;

class PendingMsgDispatchTask implements Runnable {
    final ClassroomMsgComeListener listener;
    final int type;
    final MsgItemDef.MsgPack pack;
    final List list;

    PendingMsgDispatchTask(ClassroomMsgComeListener listener, int type, MsgItemDef.MsgPack pack, List list) {
        this.listener = listener;
        this.type = type;
        this.pack = pack;
        this.list = list;
    }

    @Override
    public void run() {
        // The false flag is passed straight to handleMsgCome for this deferred delivery.
        listener.session.handleMsgCome(type, pack, list, false);
        // isChatInited is cleared after this batch is handled, so later batches are no longer
        // treated as the initial delivery.
        listener.session.isChatInited = false;
    }
}

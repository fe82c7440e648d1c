/*
 * Holds an entry that ChatMsgDataListener deferred for 5 s while the user was interacting with the
 * chat list.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import com.tencent.pbcoursepushmsg.PbCoursePushMsg;

class DelayedMsgComeTask implements Runnable {
    final ChatMsgDataListener listener;
    final PbCoursePushMsg.MsgEntry entry;
    final ChatAnnexController.MsgData data;

    DelayedMsgComeTask(ChatMsgDataListener listener1, PbCoursePushMsg.MsgEntry entry1,
                       ChatAnnexController.MsgData msgData) {
        listener = listener1;
        entry = entry1;
        data = msgData;
    }

    @Override
    public void run() {
        // started is not checked again, so the entry is handled on this single run even if the
        // user is still interacting.
        listener.chatMsgHelper.handleMsgEntry(entry, data.type, data.timeStamp);
    }
}

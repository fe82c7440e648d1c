/*
 * Builds a PraiseMessage from the praise text at the given time and skips it if an equal message
 * is already listed. Otherwise it inserts the message into the helper's list in time order and
 * posts PraiseUiTask to put it at the same index in the view.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.coursemsg.msg.PraiseMessage;
import com.tencent.pbpraisepush.PbPraisePush;

class PraiseMsgTask implements Runnable {
    final ChatMsgHelper chatMsgHelper;
    final PbPraisePush.PraiseMsg praiseMsg;
    final long time;

    PraiseMsgTask(ChatMsgHelper helper, PbPraisePush.PraiseMsg msg, long t) {
        chatMsgHelper = helper;
        praiseMsg = msg;
        time = t;
    }

    @Override
    public void run() {
        PraiseMessage praiseMessage = new PraiseMessage();
        praiseMessage.praiseText = praiseMsg.praise_msg.get();
        praiseMessage.timeStamp = time;
        // Duplicates are found through PraiseMessage equality, so an event repeated at the same
        // time is dropped only if equals matches it.
        if (chatMsgHelper.messages.contains(praiseMessage)) {
            return;
        }

        int insertIndex;
        // Stops at the first message with both timeStamp and msgSeq at least the new one's, or
        // appends when none qualifies. For example, times [5, 15] with a new time of 10 insert at
        // index 1 when msgSeq allows.
        for (insertIndex = 0; insertIndex < chatMsgHelper.messages.size(); ++insertIndex) {
            BaseMessage existing = (BaseMessage) chatMsgHelper.messages.get(insertIndex);
            if (existing.timeStamp >= praiseMessage.timeStamp && existing.msgSeq >= praiseMessage.msgSeq) {
                break;
            }
        }

        chatMsgHelper.messages.add(insertIndex, praiseMessage);
        ThreadMgr.postToUIThread(new PraiseUiTask(this, insertIndex, praiseMessage));
    }
}

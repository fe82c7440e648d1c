/*
 * Performs the UI-thread step after PraiseMsgTask. It inserts the praise message into the chat
 * view at its list index and scrolls to its time.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import com.tencent.k12.module.coursemsg.msg.PraiseMessage;

class PraiseUiTask implements Runnable {
    final PraiseMsgTask task;
    final int index;
    final PraiseMessage message;

    PraiseUiTask(PraiseMsgTask task1, int pos, PraiseMessage msg) {
        task = task1;
        index = pos;
        message = msg;
    }

    @Override
    public void run() {
        task.chatMsgHelper.chatViewController.addMsg(index, message);
        task.chatMsgHelper.scrollToTime(task.time);
    }
}

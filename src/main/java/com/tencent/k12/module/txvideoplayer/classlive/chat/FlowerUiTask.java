/*
 * Performs the UI-thread step after FlowerMsgTask. It inserts the flower message into the chat
 * view at the index it took in the helper's list, refreshes the view and scrolls to the message's
 * time.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.coursemsg.msg.FlowerMessage;

class FlowerUiTask implements Runnable {
    final FlowerMsgTask task;
    final FlowerMessage message;
    final int index;

    FlowerUiTask(FlowerMsgTask task1, FlowerMessage msg, int pos) {
        task = task1;
        message = msg;
        index = pos;
    }

    @Override
    public void run() {
        LogUtils.i("ChatMsgHelper", "mFlowerCnt" + message.flowerCount);
        // If there is no view controller, the message exists only in the list, but the scroll
        // still runs.
        if (task.chatMsgHelper.chatViewController != null) {
            task.chatMsgHelper.chatViewController.addMsg(index, message);
            task.chatMsgHelper.chatViewController.refresh();
        }
        task.chatMsgHelper.scrollToTime(task.time);
    }
}

/*
 * Runs on the UI thread after SortMsgListTask has filled its map. It adds each converted message
 * to the chat view using the message's integer key, then scrolls the chat to the helper's
 * lastPushTime.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import com.tencent.k12.module.coursemsg.msg.BaseMessage;

import java.util.HashMap;
import java.util.Set;

class AddMsgsToUiTask implements Runnable {
    final SortMsgListTask task;
    final HashMap msgMap;

    AddMsgsToUiTask(SortMsgListTask task1, HashMap map) {
        task = task1;
        msgMap = map;
    }

    @Override
    public void run() {
        // HashMap iteration order is not the sorted order, so each message is placed by the key
        // passed to addMsg and not by the order of this loop.
        for (int time : (Set<Integer>) msgMap.keySet()) {
            BaseMessage msg = (BaseMessage) msgMap.get(time);
            task.chatMsgHelper.chatViewController.addMsg(time, msg);
        }
        task.chatMsgHelper.scrollToTime(task.chatMsgHelper.lastPushTime);
    }
}

/*
 * Sorts a batch of ChatMsgHelper.MsgData by timestamp and converts each item with
 * ChatMsgHelper.convertMsgData into a map keyed by integer. It then posts AddMsgsToUiTask so the
 * view is updated on the UI thread.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class SortMsgListTask implements Runnable {
    final ChatMsgHelper chatMsgHelper;
    final List msgList;

    SortMsgListTask(ChatMsgHelper helper, List list) {
        chatMsgHelper = helper;
        msgList = list;
    }

    @Override
    public void run() {
        HashMap<Integer, BaseMessage> converted = new HashMap<>();
        // Collections.sort reorders the caller's list in place, and the conversion then runs in
        // time order.
        Collections.sort(msgList, new MsgTimeComparator(this));
        for (int i = 0; i < msgList.size(); i++) {
            ChatMsgHelper.MsgData item = (ChatMsgHelper.MsgData) msgList.get(i);
            chatMsgHelper.convertMsgData(item, converted);
        }
        ThreadMgr.postToUIThread(new AddMsgsToUiTask(this, converted));
    }
}

/*
 * Orders ChatMsgHelper.MsgData by ascending timeStamp for SortMsgListTask. The task reference is
 * stored but never read by compare.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import java.util.Comparator;

class MsgTimeComparator implements Comparator<ChatMsgHelper.MsgData> {
    final SortMsgListTask task;

    MsgTimeComparator(SortMsgListTask task1) {
        task = task1;
    }

    @Override
    public int compare(ChatMsgHelper.MsgData msgData, ChatMsgHelper.MsgData msgData1) {
        // Earlier first: comparing 1000 with 1500 gives -500.
        return (int) (msgData.timeStamp - msgData1.timeStamp);
    }
}

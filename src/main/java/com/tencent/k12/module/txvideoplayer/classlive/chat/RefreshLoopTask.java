/*
 * Flushes the helper's pending messages, then schedules the helper's helloHideTask to run on the
 * UI thread 100 ms later.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

import com.tencent.k12.common.core.ThreadMgr;

class RefreshLoopTask implements Runnable {
    final ChatMsgHelper chatMsgHelper;

    RefreshLoopTask(ChatMsgHelper helper) {
        chatMsgHelper = helper;
    }

    @Override
    public void run() {
        chatMsgHelper.flushPendingMsgs();
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(chatMsgHelper.helloHideTask, 100L);
    }
}

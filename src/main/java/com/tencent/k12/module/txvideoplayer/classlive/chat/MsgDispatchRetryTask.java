/*
 * Delivers a held ChatMsgDataController message to its listener. It reads the course and term ids
 * of the currently playing video when it runs, not when it was queued.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

class MsgDispatchRetryTask implements Runnable {
    final ChatMsgDataController msgDataController;
    final ChatMsgDataController.MsgData msgData;

    MsgDispatchRetryTask(ChatMsgDataController ctrl, ChatMsgDataController.MsgData data) {
        msgDataController = ctrl;
        msgData = data;
    }

    @Override
    public void run() {
        msgDataController.msgDataListener.onMsgCome(
                msgDataController.playVideoHelper.getCurrentPlayVideoInfo().courseId,
                msgDataController.playVideoHelper.getCurrentPlayVideoInfo().termId,
                msgData);
    }
}

package com.tencent.k12.module.txvideoplayer.classlive.chat;

/**
 * Delivers a ChatMsgDataController message to its listener with the course and term ids of the
 * video playing at run time. Its body is the same as MsgDispatchRetryTask's.
 */
class MsgDispatchTask implements Runnable {
    final ChatMsgDataController msgDataController;
    final ChatMsgDataController.MsgData msgData;

    MsgDispatchTask(ChatMsgDataController ctrl, ChatMsgDataController.MsgData data) {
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

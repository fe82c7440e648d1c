/*
 * Sends ChatMsgDataController's listener a message with no entry and timestamp 0, together with
 * the course and term ids of the video playing when the task runs.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

class EmptyMsgDispatchTask implements Runnable {
    final ChatMsgDataController msgDataController;

    EmptyMsgDispatchTask(ChatMsgDataController ctrl) {
        msgDataController = ctrl;
    }

    @Override
    public void run() {
        ChatMsgDataController.MsgData msgData = new ChatMsgDataController.MsgData();
        msgData.entry = null;
        // A null entry with a timestamp other than -1 is the shape ChatMsgDataListener treats as a
        // position update and not a chat message.
        msgData.timeStamp = 0;
        msgDataController.msgDataListener.onMsgCome(
                msgDataController.playVideoHelper.getCurrentPlayVideoInfo().courseId,
                msgDataController.playVideoHelper.getCurrentPlayVideoInfo().termId,
                msgData);
    }
}

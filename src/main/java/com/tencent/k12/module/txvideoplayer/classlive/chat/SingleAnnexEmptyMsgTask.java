package com.tencent.k12.module.txvideoplayer.classlive.chat;

/**
 * Sends ChatSingleAnnexController's listener a message with no entry and timestamp 0. It reads the
 * current video's course and term ids when it runs.
 */
class SingleAnnexEmptyMsgTask implements Runnable {
    final ChatSingleAnnexController annexController;

    SingleAnnexEmptyMsgTask(ChatSingleAnnexController ctrl) {
        annexController = ctrl;
    }

    @Override
    public void run() {
        ChatAnnexController.MsgData msgData = new ChatAnnexController.MsgData();
        msgData.entry = null;
        // A null entry with timestamp 0 makes ChatMsgDataListener only set lastPushTime to 0 and
        // scroll there.
        msgData.timeStamp = 0;
        annexController.msgDataListener.onMsgCome(annexController.playVideoHelper.getCurrentPlayVideoInfo().courseId,
                annexController.playVideoHelper.getCurrentPlayVideoInfo().termId, msgData);
    }
}

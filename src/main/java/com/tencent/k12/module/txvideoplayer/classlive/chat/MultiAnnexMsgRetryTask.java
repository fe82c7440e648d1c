package com.tencent.k12.module.txvideoplayer.classlive.chat;

/**
 * Re-delivers a ChatAnnexController message through ChatMultiAnnexController's listener. It uses
 * the course and term ids of the video playing when the retry runs.
 */
class MultiAnnexMsgRetryTask implements Runnable {
    final ChatMultiAnnexController controller;
    final ChatAnnexController.MsgData data;

    MultiAnnexMsgRetryTask(ChatMultiAnnexController ctrl, ChatAnnexController.MsgData msgData) {
        controller = ctrl;
        data = msgData;
    }

    @Override
    public void run() {
        controller.msgDataListener.onMsgCome(
                controller.playVideoHelper.getCurrentPlayVideoInfo().courseId,
                controller.playVideoHelper.getCurrentPlayVideoInfo().termId,
                data);
    }
}

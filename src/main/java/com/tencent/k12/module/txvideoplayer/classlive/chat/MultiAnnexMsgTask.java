package com.tencent.k12.module.txvideoplayer.classlive.chat;

/**
 * Delivers a ChatAnnexController message through ChatMultiAnnexController's listener. It reads the
 * current video's course and term ids at run time, the same way MultiAnnexMsgRetryTask does.
 */
class MultiAnnexMsgTask implements Runnable {
    final ChatMultiAnnexController controller;
    final ChatAnnexController.MsgData data;

    MultiAnnexMsgTask(ChatMultiAnnexController ctrl, ChatAnnexController.MsgData msgData) {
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

/*
 * UI-thread task that gives one new chat entry to the listener with the current video's course and
 * term ids; playVideoHelper must be set before it runs.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

class ChatSingleMsgTask implements Runnable {
    final ChatSingleAnnexController controller;
    final ChatAnnexController.MsgData data;

    ChatSingleMsgTask(ChatSingleAnnexController controller, ChatAnnexController.MsgData data) {
        this.controller = controller;
        this.data = data;
    }

    @Override
    public void run() {
        controller.msgDataListener.onMsgCome(controller.playVideoHelper.getCurrentPlayVideoInfo().courseId, controller.playVideoHelper.getCurrentPlayVideoInfo().termId, data);
    }
}

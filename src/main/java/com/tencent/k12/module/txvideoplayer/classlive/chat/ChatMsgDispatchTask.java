package com.tencent.k12.module.txvideoplayer.classlive.chat;

class ChatMsgDispatchTask implements Runnable {

    final ChatMultiAnnexController controller;
    ChatMsgDispatchTask(ChatMultiAnnexController owner) {
        controller = owner;
    }
    @Override
    public void run() {

        ChatAnnexController.MsgData dataEntry = new ChatAnnexController.MsgData();

        dataEntry.entry = null;
        dataEntry.timeStamp = 0;

        // Sends an empty message (null entry, zero timestamp) tagged with the current video's
        // courseId and termId.
        controller.msgDataListener.onMsgCome(controller.playVideoHelper.getCurrentPlayVideoInfo().courseId,
                controller.playVideoHelper.getCurrentPlayVideoInfo().termId,
                dataEntry);
    }
}

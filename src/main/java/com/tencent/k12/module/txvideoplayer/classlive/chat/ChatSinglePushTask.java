/*
 * Sub-thread job posted by ChatSingleAnnexController.pushDataByTimeStamp that runs the list scan
 * for one playback time.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

class ChatSinglePushTask implements Runnable {
    final ChatSingleAnnexController controller;
    final long timeStamp;

    ChatSinglePushTask(ChatSingleAnnexController controller, long timeStamp) {
        this.controller = controller;
        this.timeStamp = timeStamp;
    }

    @Override
    public void run() {
        controller.pushSingleChatInfo(timeStamp);
    }
}

/*
 * Defers a push for one playback time to the controller's pushDataByTimeStamp, so a caller can
 * queue it on any thread.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

class ChatMsgDataPushTask implements Runnable {
    final ChatMsgDataController controller;
    final long timeStamp;

    ChatMsgDataPushTask(ChatMsgDataController controller, long timeStamp) {
        this.controller = controller;
        this.timeStamp = timeStamp;
    }

    @Override
    public void run() {
        controller.pushDataByTimeStamp(timeStamp);
    }
}

/*
 * Deferred call that makes ChatMultiAnnexController push multi-chat info for the time captured
 * when the task was created.
 */
package com.tencent.k12.module.txvideoplayer.classlive.chat;

class MultiAnnexDelayTask implements Runnable {
    final ChatMultiAnnexController controller;
    final long time;

    MultiAnnexDelayTask(ChatMultiAnnexController ctrl, long t) {
        controller = ctrl;
        time = t;
    }

    @Override
    public void run() {
        controller.pushMultiChatInfo(time);
    }
}

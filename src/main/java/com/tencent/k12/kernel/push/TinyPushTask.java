/*
 * Holds a TinyPush and one batch, so TinyPush.processTinyPush can run dispatchMessages for that
 * batch on the tiny thread.
 */
package com.tencent.k12.kernel.push;

import com.tencent.tiny.push.TinyPushMessages;

class TinyPushTask implements Runnable {
    final TinyPushMessages messages;
    final TinyPush tinyPush;

    TinyPushTask(TinyPush tinyPush, TinyPushMessages messages) {
        this.tinyPush = tinyPush;
        this.messages = messages;
    }

    @Override
    public void run() {
        tinyPush.dispatchMessages(messages);
    }
}

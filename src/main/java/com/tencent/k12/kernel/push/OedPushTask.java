/*
 * Defers OEDPush.handleOedMessages on the given bytes to whichever thread runs this task, holding
 * both until then.
 */
package com.tencent.k12.kernel.push;

class OedPushTask implements Runnable {
    final byte[] bytes;
    final OEDPush oedPush;

    OedPushTask(OEDPush oedPush, byte[] bytes) {
        this.oedPush = oedPush;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        oedPush.handleOedMessages(bytes);
    }
}

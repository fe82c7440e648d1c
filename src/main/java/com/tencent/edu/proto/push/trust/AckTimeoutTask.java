/*
 * Runnable that sends an ack carrying the queue's maxMsgSeq as it stands when the task runs, not
 * when it was scheduled.
 */
package com.tencent.edu.proto.push.trust;

/*
 * ack超时任务：向后台上报已收到的最大消息seq。
 */
class AckTimeoutTask implements Runnable {

    final TrustMessageQueue queue;

    AckTimeoutTask(TrustMessageQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        queue.sendMsgAck(queue.maxMsgSeq);
    }

}

package com.tencent.edu.proto.push;

/**
 * Receives the push messages that EduPushManager hands on, in seq order for the trust queue.
 */
public interface IPushHandle {
    void onReceive(PushMsgData pushMsg);
}

package com.tencent.tiny;

/** Stand-in for the Tiny SDK's TinyReqListener: the answer to one request. */
public interface TinyReqListener {
    void onMessage(long seqNo, String cmd, byte[] reqData, byte[] rspData);

    void onError(long seqNo, String cmd, int channelCode, int errorCode, String errorMsg, byte[] reqData, byte[] rspData);
}

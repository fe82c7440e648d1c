package com.tencent.wns.data.protocol;

/** Stand-in for the WNS SDK's OnDataSendListener: how a session reports on one request. */
public interface OnDataSendListener {
    void onDataSendProgress(long requestId, boolean done, byte[] data);

    void onDataSendSuccess(long requestId, int resultCode, Object data, boolean flag);

    void onDataSendFailed(long requestId, int resultCode, String message);
}

package com.tencent.imsdk.ext.message;

/** Stand-in for the IM SDK's TIMMessageRevokedListener. */
public interface TIMMessageRevokedListener {
    void onMessageRevoked(TIMMessageLocator locator);
}

package com.tencent.imsdk.ext.message;

/** Stand-in for the IM SDK: TIMMessageRevokedListener. */
public interface TIMMessageRevokedListener {
}

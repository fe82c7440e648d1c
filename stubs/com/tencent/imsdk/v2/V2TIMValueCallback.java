package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK: V2TIMValueCallback. */
public interface V2TIMValueCallback {
}

package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK: V2TIMSendCallback. */
public class V2TIMSendCallback {
}

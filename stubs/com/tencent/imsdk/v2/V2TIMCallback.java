package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK: V2TIMCallback. */
public class V2TIMCallback {
}

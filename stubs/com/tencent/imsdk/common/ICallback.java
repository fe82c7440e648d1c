package com.tencent.imsdk.common;

/** Stand-in for the IM SDK: ICallback. */
public class ICallback {
}

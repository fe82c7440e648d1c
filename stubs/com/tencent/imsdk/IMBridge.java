package com.tencent.imsdk;

/** Stand-in for the IM SDK: IMBridge. */
public class IMBridge {
}

package com.tencent.imsdk.common;

/** Stand-in for the IM SDK: IMContext. */
public class IMContext {
}

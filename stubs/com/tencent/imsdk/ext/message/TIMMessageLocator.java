package com.tencent.imsdk.ext.message;

/** Stand-in for the IM SDK: TIMMessageLocator. */
public class TIMMessageLocator {
}

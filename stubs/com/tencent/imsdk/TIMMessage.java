package com.tencent.imsdk;

/** Stand-in for the IM SDK: TIMMessage. */
public class TIMMessage {
}

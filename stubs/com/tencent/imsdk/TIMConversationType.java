package com.tencent.imsdk;

/** Stand-in for the IM SDK's TIMConversationType. */
public enum TIMConversationType {
    C2C, Group
}

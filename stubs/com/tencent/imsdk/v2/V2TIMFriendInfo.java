package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK: V2TIMFriendInfo. */
public class V2TIMFriendInfo {
}

package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK: V2TIMFriendInfoResult. */
public interface V2TIMFriendInfoResult {
}

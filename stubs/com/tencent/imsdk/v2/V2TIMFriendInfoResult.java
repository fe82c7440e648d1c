package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK's V2TIMFriendInfoResult. */
public class V2TIMFriendInfoResult {
    V2TIMFriendInfo friendInfo;

    public V2TIMFriendInfo getFriendInfo() {
        return friendInfo;
    }
}

package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK's V2TIMFriendInfo. */
public class V2TIMFriendInfo {
    private V2TIMUserFullInfo userFullInfo;

    void setV2TIMUserFullInfo(V2TIMUserFullInfo info) {
        userFullInfo = info;
    }

    public String getUserID() {
        return userFullInfo == null ? null : userFullInfo.getUserID();
    }
}

package com.tencent.imsdk.v2;

import java.util.List;

/** Stand-in for the IM SDK's V2TIMFriendshipListener. */
public abstract class V2TIMFriendshipListener {
    public void onFriendListAdded(List<V2TIMFriendInfo> users) {
    }

    public void onFriendInfoChanged(List<V2TIMFriendInfo> infoList) {
    }

    public void onBlackListAdd(List<V2TIMFriendInfo> infoList) {
    }
}

package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK's V2TIMFriendshipManagerImpl: holds the friendship listener. */
public class V2TIMFriendshipManagerImpl {
    private static final V2TIMFriendshipManagerImpl INSTANCE = new V2TIMFriendshipManagerImpl();

    V2TIMFriendshipListener mV2TIMFriendshipListener;

    public static V2TIMFriendshipManagerImpl getInstance() {
        return INSTANCE;
    }

    public void setFriendListener(V2TIMFriendshipListener listener) {
        mV2TIMFriendshipListener = listener;
    }
}

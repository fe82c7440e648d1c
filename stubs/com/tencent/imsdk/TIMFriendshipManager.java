package com.tencent.imsdk;

/** Stand-in for the IM SDK's TIMFriendshipManager: no profiles are kept here. */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public TIMUserProfile querySelfProfile() {
        return null;
    }
}

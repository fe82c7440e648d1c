package com.tencent.imsdk;

/** Stand-in for the IM SDK: TIMFriendshipManager. */
public class TIMFriendshipManager {
}

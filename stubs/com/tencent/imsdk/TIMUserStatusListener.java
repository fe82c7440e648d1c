package com.tencent.imsdk;

/** Stand-in for the IM SDK's TIMUserStatusListener. */
public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}

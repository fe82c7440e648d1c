package com.tencent.imsdk;

/** Stand-in for the IM SDK's TIMConnListener. */
public interface TIMConnListener {
    void onConnected();

    void onDisconnected(int code, String desc);

    void onWifiNeedAuth(String name);
}

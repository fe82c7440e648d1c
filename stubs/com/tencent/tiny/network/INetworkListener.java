package com.tencent.tiny.network;

/** Stand-in for the Tiny SDK's INetworkListener. */
public interface INetworkListener {
    void onNetworkChange(boolean isNetworkEnable);
}

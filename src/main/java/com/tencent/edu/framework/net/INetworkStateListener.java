package com.tencent.edu.framework.net;

/**
 * Only the transitions to a connected network, for users that ignore losing it.
 */
public interface INetworkStateListener {
    void onNet2Mobile(int netType);

    void onNet2Wifi(int netType);
}

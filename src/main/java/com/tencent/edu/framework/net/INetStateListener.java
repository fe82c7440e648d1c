package com.tencent.edu.framework.net;

/**
 * Network transitions; netType takes the values of NetUtils.getNetworkType.
 */
public interface INetStateListener {
    void onNet2Mobile(int netType);

    void onNet2Wifi(int netType);

    void onNet2None();
}

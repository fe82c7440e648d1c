package com.tencent.httpproxy.apiinner;

/**
 * Stand-in for the download proxy's listener of the play service connection.
 */
public interface ServiceListener {
    void onConnected();

    void onDisconnected();
}

package com.tencent.httpproxy.apiinner;

/**
 * Stand-in for the download proxy's listener of a play being prepared.
 */
public interface PrepareListener {
    void onPrepare(int playId);
}

package com.tencent.edu.arm.armhttpdnslib;

/**
 * Told the cached address given for a url; ip is null when none is cached.
 */
public interface IOnGetAddrResultCallback {
    void onGetAddrResult(String url, String ip);
}

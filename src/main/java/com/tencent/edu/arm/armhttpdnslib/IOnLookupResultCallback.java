package com.tencent.edu.arm.armhttpdnslib;

/**
 * Result of resolving one host in the background; ip is "" when it failed.
 */
public interface IOnLookupResultCallback {
    void onLookupResult(String host, String ip);
}

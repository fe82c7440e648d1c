package com.tencent.edu.arm.player.proxy;

/**
 * Supplies cached bytes of a uri, or null when there are none.
 */
public interface ICacheProvider {
    byte[] getCache(String uri);
}

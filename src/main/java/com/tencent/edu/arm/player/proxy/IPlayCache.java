package com.tencent.edu.arm.player.proxy;

/**
 * Lets a url be played from a cache: when shouldCacheVideo is true the player opens getProxyUrl.
 */
public interface IPlayCache {
    boolean shouldCacheVideo(String url);

    String getProxyUrl(String url);
}

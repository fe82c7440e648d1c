package com.tencent.edu.arm.player.network;

/**
 * Resolves a host through HTTPDNS; an empty answer means use the system resolver.
 */
public interface IIPOverHttpDNSProvider {
    String getIP(String host);
}

package com.tencent.wns.config;

/** Stand-in for the WNS SDK's IpInfoManager: names the current access point. */
public class IpInfoManager {

    public String getAPN() {
        return "wifi";
    }
}

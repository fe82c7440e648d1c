package com.tencent.msdk.dns;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the MSDK HTTPDNS service state: the context and settings given to init. */
final class DnsService {

    static Context appContext;
    static final Config config = new Config();

    static final class Config {
        int timeoutMillis = 1000;
        String dnsServer = "system";
        Object lookupExtra;
        String channel;
        String openId;
        int blockDurationSeconds;
        final Set<String> asyncLookupDomains = new HashSet<>();
    }
}

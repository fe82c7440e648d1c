package com.tencent.msdk.dns;

import android.content.Context;

import com.tencent.msdk.dns.base.log.ILogNode;
import com.tencent.msdk.dns.base.log.Logger;
import com.tencent.msdk.dns.core.LookupResult;

import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the MSDK HTTPDNS resolver: no HTTPDNS server is asked; each lookup runs the first
 * commit's LookupTask, which answers from the system resolver. Answers read "ipv4s;ipv6s", each
 * part comma-joined, "0" when empty.
 */
public final class MSDKDnsResolver {

    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();

    /** Listener of asynchronous answers; AddrLookupTask reads it. */
    static AddressResultListener addressResultListener;

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String key, String openId, boolean debug, int timeoutMillis) {
        DnsService.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DnsService.config.channel = appId;
        DnsService.config.timeoutMillis = timeoutMillis;
        WGSetDnsOpenId(openId);
    }

    public void WGSetDnsOpenId(String openId) {
        DnsService.config.openId = openId;
    }

    public void addLogNode(ILogNode node) {
        Logger.addLogNode(node);
    }

    public String getAddrByName(String domain) {
        LookupResult[] results = new LookupResult[1];
        CountDownLatch latch = new CountDownLatch(1);
        new LookupTask(domain, results, 0, latch).run();
        return results[0] == null ? "0;0" : results[0].toAddressString();
    }
}

/*
 * Keeps a process-wide cache of one IP address per host, filled by resolving a configured host
 * list through MSDKDnsResolver on a new background thread. Callers call initARMHttpDNS, then
 * setLookupDomains and startLookupDomains; getAddr reads the cache and restarts the lookup once
 * more than maxTtlSec seconds have passed since the last start. Network transitions reported by
 * NetworkState also restart the lookup through the registered listener. All state is static and
 * shared with LookupRunnable, which writes domainAddrMap and calls lookupCallback.
 */
package com.tencent.edu.arm.armhttpdnslib;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import com.tencent.edu.arm.armhttpdnslib.log.ARMLog;
import com.tencent.edu.arm.armhttpdnslib.network.NetworkState;
import com.tencent.msdk.dns.MSDKDnsResolver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ARMHttpDNS {
    private static final String TAG = "ARMHttpDNS";

    /**
     * Package-private so LookupRunnable can report each host's result to it.
     */
    static IOnLookupResultCallback lookupCallback;

    private static IOnGetAddrResultCallback getAddrCallback;

    /**
     * Iterated by LookupRunnable on its own thread; the list passed to setLookupDomains is stored
     * as given.
     */
    static List<String> lookupDomains;

    // 保存所有域名对应的ip
    static Map<String, String> domainAddrMap = new ConcurrentHashMap<>();

    // 上一次开始解析域名的时间，单位秒
    private static long lastLookupTimeSec;

    // 域名过期时间缺省200秒，业务层可设置，单位秒
    private static long maxTtlSec = 200L;

    /**
     * NetworkState keeps only weak references to listeners, so this static field is what keeps the
     * listener reachable.
     */
    private static NetworkState.INetworkStateListener networkStateListener = new HttpDnsNetworkListener();

    /**
     * 初始化
     *
     * @param appContext 应用上下文
     * 其余参数直接传给MSDKDnsResolver的初始化方法。
     */
    public static void initARMHttpDNS(Context appContext, final String dnsId, final String dnsKey,
                                      final String dnsOpenId, boolean isEncryptHttpDns, final int timeout) {
        MSDKDnsResolver.getInstance().init(appContext, dnsId, dnsKey, dnsOpenId, isEncryptHttpDns, timeout);
        MSDKDnsResolver.getInstance().WGSetDnsOpenId(null);
        MSDKDnsResolver.getInstance().addLogNode(new DnsLogNode());
        // register stores the application context that network type detection needs; the listener
        // added next receives transitions from then on.
        NetworkState.register(appContext);
        NetworkState.addNetworkStateListener(networkStateListener);
    }

    /**
     * 设置域名解析结果过期时间，如果没有调用，默认为200秒
     * @param timeSec 过期时间，单位：秒
     */
    public static void setMaxTTL(long timeSec) {
        maxTtlSec = timeSec;
    }

    /**
     * 设置待解析域名列表
     * @param urlList 域名列表
     */
    public static void setLookupDomains(List<String> urlList) {
        lookupDomains = urlList;
    }

    /**
     * 设置域名解析结果回调接口
     * @param callback 域名解析结果回调接口
     */
    public static void setLookupResultCallback(IOnLookupResultCallback callback) {
        lookupCallback = callback;
    }

    /**
     * 设置获取域名的ip地址结果回调接口
     * @param callback 获取域名的ip地址结果回调接口
     */
    public static void setGetAddrResultCallback(IOnGetAddrResultCallback callback) {
        getAddrCallback = callback;
    }

    /**
     * 在子线程中异步解析所有域名，返回结果通过IOnLookupResultCallback回调
     */
    public static void startLookupDomains() {
        // An absent or empty list returns without touching lastLookupTimeSec, so the next getAddr
        // past the TTL tries again.
        if (lookupDomains == null || lookupDomains.size() == 0) {
            return;
        }

        // Stamped before the thread starts, so the TTL in getAddr counts from the start of a
        // lookup, not its end.
        lastLookupTimeSec = SystemClock.elapsedRealtime() / 1000;

        // Each call starts a new thread; calls close together run lookups concurrently, all
        // writing the same ConcurrentHashMap.
        new Thread(new LookupRunnable()).start();
    }


    /**
     * 获取传入url的单个ip地址。
     * 如果没有调用setLookupDomains给定需要解析的域名，或者调用后没有调用startLookupDomains开始解析，
     * 该方法一定返回null
     *
     * @param url URL地址
     * @return ip
     */
    public static String getAddr(String url) {
        // Returns null while no lookup has stored any address, which also skips the TTL check
        // below, so getAddr never starts the first lookup.
        if (domainAddrMap == null || domainAddrMap.size() == 0) {
            return null;
        }

        String host = extractHost(url);

        if (host == null) {
            ARMLog.e(TAG, "getAddr error, url:" + url + ", urlhost:" + host);
            return null;
        }
        // A host outside the resolved set gives null, which is still passed to the callback.
        String addr = domainAddrMap.get(host);

        ARMLog.i(TAG, "getAddr, url:" + url + ", addr:" + addr);

        if (getAddrCallback != null) {
            getAddrCallback.onGetAddrResult(url, addr);
        }

        // Example: with the default 200 s, a lookup started at 1000 s of uptime and getAddr at
        // 1201 s give 201 > 200, so a fresh lookup starts while this stale addr is still returned.
        long currentTime = SystemClock.elapsedRealtime() / 1000;
        long intervalSec = currentTime - lastLookupTimeSec;
        if (intervalSec > maxTtlSec) {
            // 重新解析域名
            startLookupDomains();
        }

        return addr;
    }

    static String extractHost(String url) {
        String protocolHeader = "";
        if (!url.startsWith("http") && !url.startsWith("https")) {
            protocolHeader = "http://";
        }
        Uri uri = Uri.parse(protocolHeader + url);
        return uri.getHost();
    }
}

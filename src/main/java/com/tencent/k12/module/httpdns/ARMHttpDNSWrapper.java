/*
 * Configures the ARM HttpDNS library and resolves single domains to addresses. init passes the app
 * credentials, registers a fixed list of domains to resolve ahead of time, and installs the two
 * result callbacks and a log bridge. Lookup results go to LookupResultCallback, which reports them
 * to the server through IsTxIpMgr. Address results go to GetAddrResultCallback, which may show a
 * toast. The callback instances are static and shared by every init call.
 */
package com.tencent.k12.module.httpdns;

import android.content.Context;

import com.tencent.edu.arm.armhttpdnslib.ARMHttpDNS;
import com.tencent.edu.arm.armhttpdnslib.IOnGetAddrResultCallback;
import com.tencent.edu.arm.armhttpdnslib.IOnLookupResultCallback;
import com.tencent.edu.arm.armhttpdnslib.log.ARMLog;
import com.tencent.msdk.dns.MSDKDnsResolver;

import java.util.ArrayList;
import java.util.List;

public class ARMHttpDNSWrapper {

    /**
     * Public and mutable, but read only inside init, so a change made after init does not reach
     * the library.
     */
    public static String appId = "YOUR_HTTPDNS_APP_ID";
    public static String appKey = "YOUR_HTTPDNS_APP_KEY";

    /**
     * Created once when the class loads, and the same objects are registered again on each init.
     */
    private static IOnLookupResultCallback lookupResultCallback = new LookupResultCallback();
    private static IOnGetAddrResultCallback getAddrResultCallback = new GetAddrResultCallback();

    /***
     * 初始化 HttpDNS
     *
     * @param context 上下文
     * @param uid 用户标识
     */
    public static void init(Context context, String uid) {
        ARMHttpDNS.initARMHttpDNS(context, uid, appId, appKey, true, 1000);
        configureLookupDomains();
        ARMHttpDNS.setLookupResultCallback(lookupResultCallback);
        ARMHttpDNS.setGetAddrResultCallback(getAddrResultCallback);
        ARMLog.setLogPrinter(new HttpDNSLogPrinter());
    }

    /***
     * 配置需要主动查询的域名列表
     */
    private static void configureLookupDomains() {
        // This is the only place the domain list is set, so startLookupDomains only has these
        // domains to query after init has run.
        List<String> lookupDomains = new ArrayList<String>();
        lookupDomains.add("playvideo.qcloud.com");
        lookupDomains.add("app.example");
        lookupDomains.add("vod-cdn.example");
        lookupDomains.add("api-gateway.example");
        lookupDomains.add("gw.tvs.qq.com");
        ARMHttpDNS.setLookupDomains(lookupDomains);
    }

    /***
     * 启动主动查询
     */
    public static void startLookupDomains() {
        ARMHttpDNS.startLookupDomains();
    }

    /***
     * 通过 HttpDNS 获取域名的 IP 地址
     *
     * @param domain 域名
     * @return IP地址，获取失败时返回空字符串
     */
    public static String getAddress(String domain) {
        // Uses MSDKDnsResolver directly, not ARMHttpDNS. The reply must split on ";" into exactly
        // two fields, and the first field is returned unless it is "0". For example, "a;b" gives
        // "a", while "0;b" or a reply with one or three fields gives "".
        String[] arr = MSDKDnsResolver.getInstance().getAddrByName(domain).split(";");
        if (arr.length == 2 && !"0".equals(arr[0])) {
            return arr[0];
        }
        return "";
    }
}

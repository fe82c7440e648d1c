/*
 * Resolves hostnames through MSDKDnsResolver and keeps a per-host IP cache in private
 * SharedPreferences. init must run first because it opens the preferences and initialises the
 * resolver. Until then every lookup returns an empty list and every write is skipped. Entries are
 * semicolon-joined address strings keyed by hostname: saveIPByHostname writes them, lookupInCache
 * reads them back and removeIP drops them.
 */
package com.tencent.oedmobileverifyexample.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.msdk.dns.MSDKDnsResolver;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 采用腾讯的HttpDNS进行域名解析, 并缓存解析结果.
 */
public final class HttpDNS {
    private static final String TAG = "OEDMVHttpDNS";
    private static final String PREFS_NAME = "HTTP_DNS_IP";

    private static HttpDNS sInstance = null;
    private SharedPreferences mPrefs;
    /**
     * Static, while mPrefs belongs to the instance. Both are set together in init, and the
     * isInitialized guards keep later methods from touching a null mPrefs.
     */
    private static boolean mInitialized = false;

    public static HttpDNS getInstance() {
        if (sInstance == null) {
            synchronized (OEDMVHttpClient.class) {
                if (sInstance == null) {
                    sInstance = new HttpDNS();
                }
            }
        }
        return sInstance;
    }

    private HttpDNS() {
    }

    public void init(Context context, String channel, String openId, String openkey, boolean test, int domainNametest) {
        // Repeat calls keep the first preferences object but still reinitialise the resolver with
        // the new arguments.
        if (mPrefs == null) {
            mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        MSDKDnsResolver.getInstance().init(context, channel, openId, openkey, test, domainNametest);
        MSDKDnsResolver.getInstance().WGSetDnsOpenId(null);
        mInitialized = true;
    }

    private boolean isInitialized() {
        return mInitialized;
    }

    public void saveIPByHostname(String hostname, List<InetAddress> ips) {
        if (!isInitialized() || TextUtils.isEmpty(hostname) || ips == null || ips.isEmpty())
            return;

        SharedPreferences.Editor editor = mPrefs.edit();

        // For two addresses the stored value is "a;b;"; split drops the trailing separator again
        // when reading.
        StringBuilder sb = new StringBuilder();
        for (InetAddress ip : ips) {
            String hostAddress = ip.getHostAddress();
            sb.append(hostAddress).append(";");
        }
        editor.putString(hostname, sb.toString());
        // apply writes to disk in the background, but the in-memory value is visible to
        // lookupInCache at once.
        editor.apply();
    }

    public List<InetAddress> lookupInCache(String hostname) {
        if (!isInitialized()) {
            return Collections.emptyList();
        }

        // A missing key gives "", which split turns into one empty element that the loop skips, so
        // the result is an empty, mutable list.
        String ips = mPrefs.getString(hostname, "");
        String[] ipArr = ips.split(";");
        // True only for values made solely of separators, such as ";", because split drops
        // trailing empty strings.
        if (ipArr.length == 0) {
            return Collections.emptyList();
        }

        List<InetAddress> iplist = new ArrayList<>(ipArr.length);
        for (String ip : ipArr) {
            // Entries "0" are skipped, as in lookupInDns, and addresses that fail to parse are
            // left out silently.
            if ("0".equals(ip) || TextUtils.isEmpty(ip)) {
                continue;
            }
            try {
                iplist.add(InetAddress.getByName(ip));
            } catch (UnknownHostException e) {
                /*ignored*/
            }
        }
        return iplist;
    }

    public void removeIP(String hostname) {
        if (!isInitialized() || TextUtils.isEmpty(hostname))
            return;
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.remove(hostname);
        editor.apply();
    }

    public List<InetAddress> lookupInDns(String hostname) {
        if (!isInitialized()) {
            // Unlike the other early returns this list accepts add; Collections.emptyList does
            // not.
            return new ArrayList<>();
        }

        String ips = MSDKDnsResolver.getInstance().getAddrByName(hostname);
        String[] ipArr = ips.split(";");
        if (ipArr.length == 0) {
            return Collections.emptyList();
        }

        List<InetAddress> iplist = new ArrayList<>();
        for (String ip : ipArr) {
            if ("0".equals(ip) || TextUtils.isEmpty(ip)) {
                continue;
            }
            try {
                iplist.add(InetAddress.getByName(ip));
            } catch (UnknownHostException e) {
            }
        }
        return iplist;
    }
}

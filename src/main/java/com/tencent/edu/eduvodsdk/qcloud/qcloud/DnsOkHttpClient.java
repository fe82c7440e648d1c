/*
 * Builds one shared OkHttpClient whose DNS lookup first asks an HTTP DNS provider for an IP
 * address and otherwise falls back to the system resolver. getOKHttpClient creates the client
 * lazily and checks again inside a lock. Its Dns calls getHttpDNSIP, which returns an empty string
 * when the feature flag is off or no provider is configured. An empty or null result sends the
 * lookup to InetAddress.getAllByName. Otherwise the single provider IP is parsed and returned
 * alone.
 */
package com.tencent.edu.eduvodsdk.qcloud.qcloud;

import android.text.TextUtils;

import com.tencent.edu.arm.player.config.ARMConfig;
import com.tencent.edu.arm.common.log.ARMLog;
import com.tencent.edu.eduvodsdk.config.EduVodConfig;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

public class DnsOkHttpClient {

    private static final String TAG = "DnsOkHttpClient";
    /**
     * Set once by getOKHttpClient, then handed to every later caller.
     */
    private static OkHttpClient sHttpClient;

    public static OkHttpClient getOKHttpClient() {
        if (sHttpClient == null) {
            synchronized (DnsOkHttpClient.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a client.
                if (sHttpClient == null) {
                    sHttpClient = new OkHttpClient.Builder()
                            .dns(new Dns() {
                                @Override
                                public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                                    if (TextUtils.isEmpty(hostname)) {
                                        throw new UnknownHostException("host name is null");
                                    }
                                    List<InetAddress> addresses;
                                    String ip = getHttpDNSIP(hostname);
                                    // An empty ip means HTTP DNS is off, unconfigured or returned
                                    // nothing, so the system resolver answers and may return
                                    // several addresses.
                                    if (TextUtils.isEmpty(ip)) {
                                        addresses = Arrays.asList(InetAddress.getAllByName(hostname));
                                    } else {
                                        addresses = new ArrayList<>();
                                        // The provider's value is an IP literal, so getByName
                                        // parses it without a network lookup, and the list holds
                                        // just this one address.
                                        InetAddress inetAddress = InetAddress.getByName(ip);
                                        ARMLog.d(TAG, "http lookup dns, hostname:%s, ip:%s", hostname, ip);
                                        addresses.add(inetAddress);
                                    }
                                    return addresses;
                                }
                            })
                            .build();
                }
            }
        }

        return sHttpClient;
    }

    /**
     * Receives the hostname being resolved and passes it unchanged to the provider's getIP.
     */
    public static String getHttpDNSIP(String url) {
        String ip;
        if (!EduVodConfig.enableIPOverHttpDns()) {
            ip = "";
        } else {
            // A null provider gives an empty IP rather than an exception.
            if (ARMConfig.getIIPOverHttpDNSProvider() == null) {
                ip = "";
            } else {
                ip = ARMConfig.getIIPOverHttpDNSProvider().getIP(url);

                // An empty or null answer from a configured provider is logged as an error; the
                // caller still treats it as empty and falls back.
                if (TextUtils.isEmpty(ip)) {
                    ARMLog.e(TAG, "use httpdns, but get null ip, url:%s", url);
                }
            }
        }


        return ip;
    }
}

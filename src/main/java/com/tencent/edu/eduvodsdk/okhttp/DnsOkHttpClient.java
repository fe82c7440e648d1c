/*
 * Provides one lazily built OkHttpClient shared by all callers, with a retry interceptor allowing
 * two retries, 30-second connect, read and write timeouts, and HttpDnsResolver for host lookup.
 * getHttpDNSIP is the resolver's source of addresses: it asks the configured HTTP DNS provider,
 * and returns an empty string when the feature is off or no provider is set.
 */
package com.tencent.edu.eduvodsdk.okhttp;

import android.text.TextUtils;

import com.tencent.edu.arm.player.config.ARMConfig;
import com.tencent.edu.arm.common.log.ARMLog;
import com.tencent.edu.eduvodsdk.config.EduVodConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class DnsOkHttpClient {

    private static final String LOG_TAG = "DnsOkHttpClient";

    private static OkHttpClient client;

    public static OkHttpClient getDNSClient() {
        // Double-checked under the class lock so concurrent first callers end up sharing one
        // client.
        if (client == null) {
            synchronized (DnsOkHttpClient.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .addInterceptor(new RetryInterceptor(2))
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .dns(new HttpDnsResolver())
                            .build();
                }
            }
        }

        return client;
    }

    public static String getHttpDNSIP(String host) {
        if (!EduVodConfig.enableIPOverHttpDns()) {
            return "";
        }

        if (ARMConfig.getIIPOverHttpDNSProvider() == null) {
            return "";
        }

        // The result may be null or empty, which HttpDnsResolver takes as the cue to use system
        // DNS.
        String ip = ARMConfig.getIIPOverHttpDNSProvider().getIP(host);

        if (TextUtils.isEmpty(ip)) {
            ARMLog.e(LOG_TAG, "use httpdns, but get null ip, url:%s", host);
        }

        return ip;
    }
}

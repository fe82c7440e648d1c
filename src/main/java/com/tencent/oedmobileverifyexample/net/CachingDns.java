/*
 * Resolves host names for OkHttp by trying HttpDNS's cache, then an HttpDNS lookup, then the
 * platform resolver, and returns the first non-empty answer. Before an answer is returned, it is
 * reported to the owning client through OEDMVHttpClient.updateRecordFor with a flag naming its
 * source.
 */
package com.tencent.oedmobileverifyexample.net;

import android.text.TextUtils;

import com.tencent.oedmobileverifyexample.log.MVLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

class CachingDns implements Dns {

    final OEDMVHttpClient client;

    CachingDns(OEDMVHttpClient client) {
        this.client = client;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // A null or empty host yields an empty list instead of an exception.
        if (TextUtils.isEmpty(hostname)) {
            return new ArrayList<>();
        }

        // Source flag passed along with the result: 1 = cache, 2 = HttpDNS, 4 = system resolver
        List<InetAddress> inetAddresses = HttpDNS.getInstance().lookupInCache(hostname);
        if (inetAddresses != null && !inetAddresses.isEmpty()) {
            OEDMVHttpClient.updateRecordFor(client, hostname, inetAddresses, 1);
            MVLog.i("OEDMVHttpClient", String.format("lookup cache ip hostname : %s , size: %s", hostname, inetAddresses.size()));
            return inetAddresses;
        }

        inetAddresses = HttpDNS.getInstance().lookupInDns(hostname);
        if (inetAddresses != null && !inetAddresses.isEmpty()) {
            OEDMVHttpClient.updateRecordFor(client, hostname, inetAddresses, 2);
            MVLog.i("OEDMVHttpClient", String.format("lookup httpdns ip hostname : %s , size: %s", hostname, inetAddresses.size()));
            return inetAddresses;
        }

        // Last resort: if the platform resolver fails it throws UnknownHostException, so nothing
        // is recorded or logged for that host.
        inetAddresses = Dns.SYSTEM.lookup(hostname);
        OEDMVHttpClient.updateRecordFor(client, hostname, inetAddresses, 4);
        MVLog.i("OEDMVHttpClient", String.format("lookup system ip hostname : %s , size: %s", hostname, inetAddresses.size()));
        return inetAddresses;
    }
}

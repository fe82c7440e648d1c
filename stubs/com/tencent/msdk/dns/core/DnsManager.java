/*
 * Ignores the timeout the SDK's lookup obeys; failures log and return no addresses.
 */
package com.tencent.msdk.dns.core;

import com.tencent.msdk.dns.base.log.Logger;
import com.tencent.msdk.dns.core.stat.StatisticsMerge;

import java.net.InetAddress;

/** Stand-in for the MSDK HTTPDNS DnsManager: looks the domain up with the system resolver. */
public final class DnsManager {

    public static LookupResult lookupSync(LookupParameters lookup) {
        String[] ips;
        try {
            InetAddress[] addresses = InetAddress.getAllByName(lookup.domain);
            ips = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                ips[i] = addresses[i].getHostAddress();
            }
        } catch (Exception e) {
            Logger.warn(e, "lookup %s failed", lookup.domain);
            ips = new String[0];
        }
        return new LookupResult<>(ips, new StatisticsMerge(lookup.context));
    }
}

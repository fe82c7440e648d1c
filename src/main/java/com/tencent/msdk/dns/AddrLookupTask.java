/*
 * Resolves one domain off the caller's thread and hands back the address: to the static listener
 * when one is registered, otherwise through an AsyncResponseTask sent to Unity. The tag only
 * travels along with the result.
 */
package com.tencent.msdk.dns;

import com.tencent.msdk.dns.base.executor.DnsExecutor;
import com.tencent.msdk.dns.base.log.Logger;

class AddrLookupTask implements Runnable {

    AddrLookupTask(MSDKDnsResolver resolver, String domain, String tag) {
        this.resolver = resolver;
        this.domain = domain;
        this.tag = tag;
    }

    @Override
    public void run() {
        Logger.debug("MSDKDnsResolver.getAddrByNameAsync call with domain:%s, tag:%s", domain, tag);
        String address = resolver.getAddrByName(domain);
        if (MSDKDnsResolver.addressResultListener != null) {
            Logger.debug("MSDKDnsResolver.getAddrByNameAsync return result:%s, with domain:%s, tag:%s",
                    address, domain, tag);
            MSDKDnsResolver.addressResultListener.onResult(tag, domain, address);
        } else {
            // With no listener registered, the result is delivered as a separate executor task.
            DnsExecutor.execute(new AsyncResponseTask(this, address));
        }
    }

    final MSDKDnsResolver resolver;
    final String domain;
    final String tag;
}

/*
 * Runs one synchronous lookup as part of a batch. It builds parameters from the global DnsService
 * settings, writes the result into its own slot of a shared array, then counts down a shared
 * latch. Whoever awaits that latch can read every slot once all tasks finish.
 */
package com.tencent.msdk.dns;

import com.tencent.msdk.dns.core.DnsManager;
import com.tencent.msdk.dns.core.LookupParameters;
import com.tencent.msdk.dns.core.LookupResult;

import java.util.concurrent.CountDownLatch;

final class LookupTask implements Runnable {

    LookupTask(String domain, LookupResult[] results, int index, CountDownLatch latch) {
        this.domain = domain;
        this.results = results;
        this.index = index;
        this.latch = latch;
    }

    @Override
    public void run() {
        LookupParameters lookup = new LookupParameters.Builder<>()
                .context(DnsService.appContext)
                .domain(domain)
                .timeoutMillis(DnsService.config.timeoutMillis)
                .dnsServer(DnsService.config.dnsServer)
                .lookupExtra(DnsService.config.lookupExtra)
                .channel(DnsService.config.channel)
                .preLookup(false)
                .blockDurationSeconds(DnsService.config.blockDurationSeconds)
                .skipCache(true)
                .enableAsyncLookup(DnsService.config.asyncLookupDomains.contains(domain))
                .build();

        results[index] = DnsManager.lookupSync(lookup);
        // Counting down after the store means a thread released from await sees this slot filled.
        latch.countDown();
    }

    final String domain;
    final LookupResult[] results;
    final int index;
    final CountDownLatch latch;
}

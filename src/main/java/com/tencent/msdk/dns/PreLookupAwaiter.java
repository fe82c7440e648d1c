/*
 * Waits until every task in a batch has counted down the shared latch, then reports the collected
 * results array.
 */
package com.tencent.msdk.dns;

import com.tencent.msdk.dns.base.log.Logger;
import com.tencent.msdk.dns.core.LookupResult;
import com.tencent.msdk.dns.report.PreLookupReporter;

import java.util.concurrent.CountDownLatch;

final class PreLookupAwaiter implements Runnable {

    PreLookupAwaiter(CountDownLatch latch, LookupResult[] results) {
        this.latch = latch;
        this.results = results;
    }

    @Override
    public void run() {
        try {
            latch.await();
            Logger.debug("Await for pre lookup count down success");
        } catch (Exception e) {
            Logger.warn(e, "Await for pre lookup count down failed");
        }

        PreLookupReporter.report(results);
    }

    final CountDownLatch latch;
    final LookupResult[] results;
}

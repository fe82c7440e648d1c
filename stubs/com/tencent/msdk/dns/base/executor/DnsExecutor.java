package com.tencent.msdk.dns.base.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the MSDK HTTPDNS DnsExecutor: a shared worker pool. */
public final class DnsExecutor {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}

package com.tencent.base.os;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the WNS base library's WnsThreadPool: a shared cached pool. */
public final class WnsThreadPool {

    private static final WnsThreadPool INSTANCE = new WnsThreadPool();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static WnsThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}

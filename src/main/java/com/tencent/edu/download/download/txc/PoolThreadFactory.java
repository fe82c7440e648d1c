/*
 * Thread factory for the composite download's executor. It names each new thread TXCDownloadPool#
 * followed by a counter starting at 1.
 */
package com.tencent.edu.download.download.txc;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class PoolThreadFactory implements ThreadFactory {
    final TxcVideoPlaybackDownloadRunnable runnable;

    /**
     * Atomic, so names stay unique even if threads are created concurrently.
     */
    private final AtomicInteger threadNumber;

    PoolThreadFactory(TxcVideoPlaybackDownloadRunnable runnable) {
        this.runnable = runnable;
        this.threadNumber = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        return new Thread(r, "TXCDownloadPool#" + threadNumber.getAndIncrement());
    }
}

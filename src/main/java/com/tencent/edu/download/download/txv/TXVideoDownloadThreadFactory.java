/*
 * Creates the worker threads for a playback download's executor, naming them TXVDownloadPool#1, #2
 * and so on; the atomic counter keeps numbers unique when threads are requested concurrently.
 */
package com.tencent.edu.download.download.txv;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class TXVideoDownloadThreadFactory implements ThreadFactory
{

    final TXVideoPlaybackDownloadRunnable owner;

    private final AtomicInteger threadCounter;

    TXVideoDownloadThreadFactory(TXVideoPlaybackDownloadRunnable owner) {
        this.owner = owner;
        threadCounter = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        return new Thread(runnable, "TXVDownloadPool#" + threadCounter.getAndIncrement());
    }
}

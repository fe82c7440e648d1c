/*
 * Supplies the threads for one playback download's executor, naming each one from a per-factory
 * counter.
 */
package com.tencent.edu.download.download.armplayer;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/*package*/
class ARMDownloadThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount;
    private final ARMQCloudVideoPlaybackDownloadRunnable runnable;

    /*package*/
    ARMDownloadThreadFactory(ARMQCloudVideoPlaybackDownloadRunnable runnable) {
        threadCount = new AtomicInteger(1);
        this.runnable = runnable;
    }

    @Override
    public Thread newThread(@NonNull Runnable r) {
        // getAndIncrement hands out the old value, so the first thread is named ARMDownloadPool#1
        // and the next #2; the AtomicInteger keeps names distinct even when threads are created
        // concurrently.
        return new Thread(r, "ARMDownloadPool#" + threadCount.getAndIncrement());
    }
}

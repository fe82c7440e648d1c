/*
 * Names every thread it creates "UpdateDBPool#" plus a number taken from an atomic counter that
 * starts at 1, so threads created at the same time still get distinct names.
 */
package com.tencent.edu.download.download;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class DbUpdateThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCounter;
    final DownloadTaskHandlerImpl handler;

    DbUpdateThreadFactory(DownloadTaskHandlerImpl handler) {
        this.handler = handler;
        threadCounter = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        return new Thread(runnable, "UpdateDBPool#"
                + threadCounter.getAndIncrement());
    }
}

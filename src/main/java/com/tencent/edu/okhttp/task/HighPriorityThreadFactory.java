/*
 * Gives every thread created for the high-priority pool the same fixed name; it sets no thread
 * priority, and the manager reference is only stored.
 */
package com.tencent.edu.okhttp.task;

import java.util.concurrent.ThreadFactory;

class HighPriorityThreadFactory implements ThreadFactory {

    final HighPriorityTaskManager manager;

    HighPriorityThreadFactory(HighPriorityTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "okHttpManager-HighPriorityTask");
    }
}

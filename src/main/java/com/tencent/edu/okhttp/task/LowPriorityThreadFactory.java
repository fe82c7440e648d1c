package com.tencent.edu.okhttp.task;

import java.util.concurrent.ThreadFactory;

class LowPriorityThreadFactory implements ThreadFactory {

    final LowPriorityTaskManager manager;

    LowPriorityThreadFactory(LowPriorityTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // No priority is set, so the thread takes the creating thread's priority.
        return new Thread(runnable, "okHttpManager-LowPriorityTask");
    }
}

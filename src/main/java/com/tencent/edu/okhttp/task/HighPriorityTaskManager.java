/*
 * Lazily created singleton that runs tasks on a cached thread pool. Each submitted task starts at
 * once, on an idle thread or on a new thread made by HighPriorityThreadFactory.
 */
package com.tencent.edu.okhttp.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HighPriorityTaskManager implements ITaskManager {

    /**
     * volatile is required so that the double-checked locking in getInstance publishes a fully
     * constructed instance.
     */
    private static volatile HighPriorityTaskManager instance;

    private ExecutorService executor;

    public static HighPriorityTaskManager getInstance() {
        if (instance == null) {
            synchronized (HighPriorityTaskManager.class) {
                if (instance == null) {
                    instance = new HighPriorityTaskManager();
                }
            }
        }
        return instance;
    }

    private HighPriorityTaskManager() {
        executor = Executors.newCachedThreadPool(new HighPriorityThreadFactory(this));
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}

package com.tencent.edu.utils.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thread pools for background work: a shared pool for long-running tasks, or a new single thread
 * that runs its tasks in order.
 */
public class EduExecutor {
    private static EduExecutor longPool;

    private final ExecutorService service;

    private EduExecutor(ExecutorService service) {
        this.service = service;
    }

    public static synchronized EduExecutor getLongPool() {
        if (longPool == null) {
            longPool = new EduExecutor(Executors.newCachedThreadPool());
        }
        return longPool;
    }

    public static EduExecutor newSinglePool() {
        return new EduExecutor(Executors.newSingleThreadExecutor());
    }

    public void execute(Runnable task) {
        service.execute(task);
    }
}

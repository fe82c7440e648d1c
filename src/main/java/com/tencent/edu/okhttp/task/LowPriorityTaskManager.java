/*
 * Lazily created singleton that runs tasks on a pool of at most ten threads fed by an unbounded
 * queue. When ten tasks are already running, further tasks wait in the queue instead of being
 * rejected.
 */
package com.tencent.edu.okhttp.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LowPriorityTaskManager implements ITaskManager {

    private static volatile LowPriorityTaskManager instance;

    private ExecutorService executor;

    /**
     * Core and max sizes are equal and the queue is unbounded, so the pool never grows past ten
     * threads. keepAliveSeconds matters only if core threads are allowed to time out, and this
     * code does not enable that.
     */
    private static final int corePoolSize = 10;
    private static final int maxPoolSize = 10;
    private static final long keepAliveSeconds = 10;

    public static LowPriorityTaskManager getInstance() {
        if (instance == null) {
            synchronized (LowPriorityTaskManager.class) {
                if (instance == null) {
                    instance = new LowPriorityTaskManager();
                }
            }
        }
        return instance;
    }

    private LowPriorityTaskManager() {
        executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize, keepAliveSeconds, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new LowPriorityThreadFactory(this));
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}

package com.tencent.edu.utils.task;

/**
 * Runs submitted tasks one after another off the caller's thread.
 */
public class AsyncClient {
    private final EduExecutor executor = EduExecutor.newSinglePool();

    public void summitTask(Runnable task) {
        executor.execute(task);
    }
}

package com.tencent.edu.okhttp.task;

/**
 * A thread pool that runs queued requests.
 */
public interface ITaskManager {
    void execute(Runnable runnable);
}

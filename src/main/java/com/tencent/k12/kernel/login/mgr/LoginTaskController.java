/*
 * Runs login tasks one at a time in the order they were added. addTask queues a task and starts it
 * only if none is running. A task calls executeNextTask when it is done, which clears runningTask
 * and starts the next one.
 */
package com.tencent.k12.kernel.login.mgr;

import com.tencent.k12.common.utils.LogUtils;

import java.util.LinkedList;

/**
 * 登录相关任务的串行队列：一个任务结束（调用 executeNextTask）后才执行下一个
 */
public class LoginTaskController {
    private static final String TAG = "LoginTaskController";

    private final LinkedList<LoginTask> tasks = new LinkedList<>();
    private LoginTask runningTask;

    public void addTask(LoginTask task) {
        synchronized (tasks) {
            // Set before queueing so the task can end itself even if it finishes inside execute.
            task.controller = this;
            tasks.add(task);
            if (runningTask != null) {
                return;
            }
        }
        // Rechecked under the lock in executeNext, so two threads adding at once start only one
        // task.
        executeNext();
    }

    void onTaskEnd(LoginTask task) {
        synchronized (tasks) {
            // A task ends once; a second end call does not skip the next task.
            if (task != runningTask) {
                return;
            }
            runningTask = null;
        }
        executeNext();
    }

    private void executeNext() {
        LoginTask next;
        synchronized (tasks) {
            if (runningTask != null || tasks.isEmpty()) {
                return;
            }
            next = tasks.poll();
            runningTask = next;
        }
        LogUtils.i(TAG, "execute " + next.getClass().getSimpleName());
        // Called outside the synchronized block, so the lock is not held while the task runs.
        next.execute();
    }

    public abstract static class LoginTask {
        LoginTaskController controller;

        abstract void execute();

        protected void executeNextTask() {
            // A task that was never passed to addTask has no controller, so ending it does
            // nothing.
            if (controller != null) {
                controller.onTaskEnd(this);
            }
        }

        void notifyEnd() {
            executeNextTask();
        }
    }
}

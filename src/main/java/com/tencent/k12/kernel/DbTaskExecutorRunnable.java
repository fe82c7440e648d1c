/*
 * Packages a database task with its arguments; run calls execute with them on the thread that runs
 * this Runnable.
 */
package com.tencent.k12.kernel;

final class DbTaskExecutorRunnable implements Runnable {
    final UserDB.AsyncRunDBTask task;
    final String[] args;

    DbTaskExecutorRunnable(UserDB.AsyncRunDBTask task, String[] args) {
        this.task = task;
        this.args = args;
    }

    @Override
    public void run() {
        this.task.execute(this.args);
    }
}

/*
 * Wraps a database task and its arguments as a Runnable, so execute runs with those arguments on
 * whatever thread runs it.
 */
package com.tencent.k12.kernel;

final class DbTaskDispatchRunnable implements Runnable {
    final UserDB.AsyncRunDBTask task;
    final String[] args;

    DbTaskDispatchRunnable(UserDB.AsyncRunDBTask task, String[] args) {
        this.task = task;
        this.args = args;
    }

    @Override
    public void run() {
        this.task.execute(this.args);
    }
}

/*
 * Binds a database task to fixed arguments; run starts execute with them on the current thread.
 */
package com.tencent.k12.kernel;

final class DbTaskLaunchRunnable implements Runnable {
    final UserDB.AsyncRunDBTask task;
    final String[] args;

    DbTaskLaunchRunnable(UserDB.AsyncRunDBTask task, String[] args) {
        this.task = task;
        this.args = args;
    }

    @Override
    public void run() {
        this.task.execute(this.args);
    }
}

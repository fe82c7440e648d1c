/*
 * writeValueAsync posts this to the UI thread; it executes the wrapped AsyncRunDBTask once, with
 * the stored strings.
 */
package com.tencent.k12.kernel;

import com.tencent.k12.kernel.UserDB.AsyncRunDBTask;

final class ValueTaskRunnable implements Runnable {
    final AsyncRunDBTask task;
    final String[] params;

    ValueTaskRunnable(AsyncRunDBTask task, String[] params) {
        this.task = task;
        this.params = params;
    }

    @Override
    public void run() {
        task.execute(params);
    }
}

/*
 * AsyncRunDBTask.runTask posts this to the UI thread. It passes the result Bundle to the task's
 * callback as it is set at that moment, or drops the result when no callback is set.
 */
package com.tencent.k12.kernel;

import android.os.Bundle;

import com.tencent.k12.kernel.UserDB.AsyncRunDBTask;

class ResultDispatchRunnable implements Runnable {
    final AsyncRunDBTask task;
    final Bundle bundle;

    ResultDispatchRunnable(AsyncRunDBTask task, Bundle bundle) {
        this.task = task;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        if (task.resultCallback != null) {
            task.resultCallback.onCallback(bundle);
        }
    }
}

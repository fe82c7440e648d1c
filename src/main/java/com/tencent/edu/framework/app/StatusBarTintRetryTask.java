/*
 * Runs the activity's status-bar tint check again when it is reposted after an earlier pass, up to
 * three passes.
 */
package com.tencent.edu.framework.app;

class StatusBarTintRetryTask implements Runnable {

    final AbstractCompatActivity activity;

    StatusBarTintRetryTask(AbstractCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.applyStatusBarTint();
    }
    
}

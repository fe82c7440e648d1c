/*
 * The first status-bar tint check, posted 400 ms after the activity installs its content view.
 */
package com.tencent.edu.framework.app;

class StatusBarTintTask implements Runnable {

    final AbstractCompatActivity activity;

    StatusBarTintTask(AbstractCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.applyStatusBarTint();
    }
    
}

/*
 * Runnable that hides the expanded chat view with show(false). expandChatView must be non-null
 * when it runs.
 */
package com.tencent.k12.module.audiovideo.widget;

class HidePopTask implements Runnable {
    final ClassroomActivity activity;

    HidePopTask(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.expandChatView.show(false);
    }
}

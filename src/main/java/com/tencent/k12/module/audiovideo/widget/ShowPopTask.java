/*
 * Runnable that shows the expanded chat view with show(true). expandChatView must be non-null when
 * it runs.
 */
package com.tencent.k12.module.audiovideo.widget;

class ShowPopTask implements Runnable {
    final ClassroomActivity activity;

    ShowPopTask(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.expandChatView.show(true);
    }
}

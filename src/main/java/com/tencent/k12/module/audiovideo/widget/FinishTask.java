/*
 * Runnable that finishes the classroom activity each time it runs.
 */
package com.tencent.k12.module.audiovideo.widget;

class FinishTask implements Runnable {
    final ClassroomActivity activity;

    FinishTask(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}

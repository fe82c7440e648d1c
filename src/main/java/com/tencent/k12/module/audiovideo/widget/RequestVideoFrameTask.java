/*
 * Runnable that asks the classroom activity for its video frame size through getVideoFrameSize
 * each time it runs.
 */
package com.tencent.k12.module.audiovideo.widget;

class RequestVideoFrameTask implements Runnable {
    final ClassroomActivity activity;

    RequestVideoFrameTask(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.getVideoFrameSize();
    }
}

/*
 * Delivers a percent computed by LoadProgressPercentTask on the UI thread, passing the task's
 * lesson id and video key along to that task's listener.
 */
package com.tencent.k12.module.datamgr;

class ProgressPercentNotifier implements Runnable {
    final LoadProgressPercentTask task;
    final int percent;

    ProgressPercentNotifier(LoadProgressPercentTask task, int progressPercent) {
        this.task = task;
        this.percent = progressPercent;
    }

    @Override
    public void run() {
        this.task.listener.onLoadVideoPlayProgressPercent(this.task.lessonId, this.task.videoKey, this.percent);
    }
}

/*
 * Delayed task for an examination item view that switches the view to the start-exam state and
 * clears its pending runnable.
 */
package com.tencent.k12.module.courselesson;

import com.tencent.k12.common.utils.LogUtils;

class TaskExaminationDelayedRunnable implements Runnable {

    final TaskExaminationItemView itemView;

    TaskExaminationDelayedRunnable(TaskExaminationItemView taskExaminationItemView) {
        this.itemView = taskExaminationItemView;
    }

    @Override
    public void run() {
        this.itemView.showStartExam();
        // Cleared after running, so the view no longer holds this finished task.
        this.itemView.clearDelayedRunnable();
        LogUtils.i("TaskExaminationItemView", "startDelayedRunnable, run delayed runnable, name=" + this.itemView.examNode.name);
    }
}

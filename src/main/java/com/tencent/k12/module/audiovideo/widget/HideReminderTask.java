/*
 * Runnable that sets the expand area's reminder view visibility to 4, the value of View.INVISIBLE,
 * so the view hides but keeps its space.
 */
package com.tencent.k12.module.audiovideo.widget;

class HideReminderTask implements Runnable {
    final ClassroomActivity activity;

    HideReminderTask(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.expandAreaController.setReminderViewVisibility(4);
    }
}

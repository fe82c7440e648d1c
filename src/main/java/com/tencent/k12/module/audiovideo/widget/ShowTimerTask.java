/*
 * Runnable that starts the class timer against the planned class begin time and makes the timer
 * visible.
 */
package com.tencent.k12.module.audiovideo.widget;

import android.view.View;

import com.tencent.k12.R;

class ShowTimerTask implements Runnable {
    final ClassroomActivity activity;

    ShowTimerTask(ClassroomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The view is looked up by id once and then cached on the activity. requestInfo must be
        // non-null when this runs.
        if (this.activity.classTimerView == null) {
            this.activity.classTimerView = (ClassTimerView) this.activity.findViewById(R.id.timerView);
        }
        this.activity.classTimerView.showTimerView(this.activity.requestInfo.planClassBeginTime);
        this.activity.classTimerView.setVisibility(View.VISIBLE);
    }
}

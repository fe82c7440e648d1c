/*
 * Starts the periodic fill with a supplied frame; scheduleNext delays the first send by one
 * interval.
 */
package com.tencent.edulivesdk.internal;

class FillFrameScheduleRunnable implements Runnable {

    final FillFrameInterval interval;

    FillFrameScheduleRunnable(FillFrameInterval interval) {
        this.interval = interval;
    }

    @Override
    public void run() {//定时的调用打底
        interval.scheduleNext();
    }
}

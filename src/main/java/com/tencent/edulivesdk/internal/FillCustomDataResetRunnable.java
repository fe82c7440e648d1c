/*
 * Re-arms the first-fill notice and restores the counter to 10; stopFillCustomData posts it two
 * intervals after stopping.
 */
package com.tencent.edulivesdk.internal;

class FillCustomDataResetRunnable implements Runnable {

    final FillCustomDataInterval interval;

    FillCustomDataResetRunnable(FillCustomDataInterval interval) {
        this.interval = interval;
    }

    @Override
    public void run() {
        interval.firstFillPending = true;
        interval.remaining = 10;
    }
}

/*
 * Removes all pending runs of the given FillCustomDataInterval from its handler, ending the
 * periodic fill until fillCustomData posts it again.
 */
package com.tencent.edulivesdk.internal;

class FillCustomDataStopRunnable implements Runnable {

    final FillCustomDataInterval interval;

    FillCustomDataStopRunnable(FillCustomDataInterval interval) {
        this.interval = interval;
    }

    @Override
    public void run() {
        interval.handler.removeCallbacks(interval);
    }
}

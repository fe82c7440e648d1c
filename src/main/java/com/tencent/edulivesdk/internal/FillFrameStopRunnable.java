/*
 * Removes all pending runs of the given FillFrameInterval from its handler, stopping the periodic
 * frame fill.
 */
package com.tencent.edulivesdk.internal;

class FillFrameStopRunnable implements Runnable {

    final FillFrameInterval interval;

    FillFrameStopRunnable(FillFrameInterval interval) {
        this.interval = interval;
    }

    @Override
    public void run() {
        interval.handler.removeCallbacks(interval);
    }
}

/*
 * Turns the fetcher's interval reports, given in seconds, into milliseconds and passes them to the
 * service's changeInterval.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

class IntervalChangeForwarder implements BasePushFetcher.OnIntervalChangeListener {

    final EduPushService service;

    IntervalChangeForwarder(EduPushService service) {
        this.service = service;
    }

    public void onChanged(long newInterval) {
        this.service.changeInterval(newInterval * 1000);
    }
}

/*
 * Runs one fetch and then reposts itself after the service's current interval. It ends once the
 * service is no longer running.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

class FetchLoopTask implements Runnable {

    final EduPushService service;

    FetchLoopTask(EduPushService service) {
        this.service = service;
    }

    public void run() {
        if (!service.running) {
            return;
        }

        this.service.fetchPush();
        this.service.messageThread.postDelayed(this, this.service.currentInterval);
    }
}

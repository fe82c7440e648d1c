/*
 * Runs the service's lost-push fetch when the delayed post fires.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

class LostPushFetchTask implements Runnable {

    final EduPushService service;

    LostPushFetchTask(EduPushService service) {
        this.service = service;
    }

    public void run() {
        this.service.fetchLostPush();
    }
}

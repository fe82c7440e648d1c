/*
 * Hands a pull response built for a failed request to the manager's fetchPullResponse, on the
 * sub-thread that PullRequestCallback posts it to.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

class PullErrorResponseTask implements Runnable {
    final EduPushFetcher.PullResponse response;
    final PullRequestCallback owner;

    PullErrorResponseTask(PullRequestCallback owner, EduPushFetcher.PullResponse response) {
        this.owner = owner;
        this.response = response;
    }

    public void run() {
        EduPushManager.getInstance().fetchPullResponse(this.response);
    }
}

/*
 * Passes a pull response from an event to the manager, with log lines before and after the call.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import com.tencent.k12.common.utils.LogUtils;

class PullResponseHandleTask implements Runnable {


    final PullResponseEventObserver owner;
    final Object response;

    PullResponseHandleTask(PullResponseEventObserver owner, Object response) {
        this.owner = owner;
        this.response = response;
    }

    public void run() {
        LogUtils.i("eventPush", "handle response by pull");
        // The event value must be an EduPushFetcher.PullResponse; any other type throws
        // ClassCastException here.
        EduPushManager.getInstance().fetchPullResponse((EduPushFetcher.PullResponse) this.response);
        LogUtils.i("eventPush", "handle response by pull over");
    }
}

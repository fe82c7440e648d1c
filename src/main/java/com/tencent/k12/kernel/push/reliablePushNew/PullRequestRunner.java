/*
 * Carries one event payload from PullRequestObserver and, when run, passes it to
 * EduPushManager.getPullRequest between two log lines.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import com.tencent.k12.common.utils.LogUtils;

class PullRequestRunner implements Runnable {
    private final PullRequestObserver observer;
    private final Object data;


    PullRequestRunner(PullRequestObserver observer, Object data) {
        this.observer = observer;
        this.data = data;
    }

    @Override
    public void run() {
        LogUtils.i("eventPush"," get pull request");
        // The payload must be an Integer; any other type throws ClassCastException here, and null
        // throws on unboxing.
        EduPushManager.getInstance().getPullRequest((Integer) data);
        LogUtils.i("eventPush"," get pull request over");
    }
}

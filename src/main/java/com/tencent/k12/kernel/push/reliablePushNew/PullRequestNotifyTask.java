/*
 * Sends the getPullReq event through EventMgr with the value 1. The fetcher reference it holds is
 * not used.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

import com.tencent.k12.common.event.EventMgr;

class PullRequestNotifyTask implements Runnable {


    final EduPushFetcher fetcher;

    PullRequestNotifyTask(EduPushFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void run() {
        EventMgr.getInstance().notify("getPullReq", 1);//告诉业务层要发起请求
    }
}

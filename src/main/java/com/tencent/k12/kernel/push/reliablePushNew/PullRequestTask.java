/*
 * Asks the manager for a pull request of type 0. The stored fetcher is not used.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

 class PullRequestTask implements Runnable {

    final EduPushFetcher fetcher;

    PullRequestTask(EduPushFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void run() {
        EduPushManager.getInstance().getPullRequest(0);
    }
}

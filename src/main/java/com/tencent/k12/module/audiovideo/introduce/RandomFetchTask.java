/*
 * Runnable that fetches introduce info for the manager's termId and lessonId and sends the result
 * to introFetchListener. It skips the fetch entirely while shouldShowIntro is false.
 */
package com.tencent.k12.module.audiovideo.introduce;

import com.tencent.k12.common.utils.LogUtils;

/**
 * 自动邀请数据拉取任务
 */
class RandomFetchTask implements Runnable {
    RandomFetchTask(LiveIntroduceMgr mgr) {
        liveMgr = mgr;
    }

    @Override
    public void run() {
        if (!liveMgr.shouldShowIntro) {
            LogUtils.d("LiveIntroduceMgr", "mRandomFetchRunnable, should not show introDlg");
            return;
        }

        // The requester is created lazily and kept on the manager, so later runs reuse it.
        if (liveMgr.requester == null) {
            liveMgr.requester = new LiveIntroduceRequester();
        }

        liveMgr.requester.fetchIntroduceInfo(liveMgr.termId, liveMgr.lessonId,
                liveMgr.introFetchListener);
    }

    final LiveIntroduceMgr liveMgr;
}

/*
 * Each run releases one back-intercept hold. The page closes only when the count reaches exactly
 * zero and a back press is pending on a live activity.
 */
package com.tencent.k12.module.webapi;

/**
 * FinishActivityTask 计数归零且有待处理的返回时关闭页面
 */
class FinishActivityTask implements Runnable {
    final WebOpenUrlActivity activity;

    FinishActivityTask(WebOpenUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.interceptCount--;
        // Any other result, e.g. 2 dropping to 1, means a hold is still outstanding, so the page
        // stays open.
        if (activity.interceptCount != 0)
            return;
        if (activity.pendingBackCount > 0 && !activity.isActivityDestroyed()) {
            activity.finish();
        }
    }
}

/*
 * Finishes the activity once the outstanding back requests have run down, using counters kept on
 * the activity.
 */
package com.tencent.k12.module.webapi;

class WebOpenUrlExFinishRunnable implements Runnable {

    final WebOpenUrlActivityEx mActivity;

    WebOpenUrlExFinishRunnable(WebOpenUrlActivityEx activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        // Each run removes one request. Only the run that brings the count to exactly zero
        // continues, and it finishes only if backPressCount is above zero and the activity is not
        // yet destroyed.
        mActivity.backRequestCount--;
        // 计数未归零时不退出界面
        if (mActivity.backRequestCount != 0) {
            return;
        }
        // 有待处理的拦截且界面未销毁时退出
        if (mActivity.backPressCount > 0 && !mActivity.isActivityDestroyed()) {
            mActivity.finish();
        }
    }
}

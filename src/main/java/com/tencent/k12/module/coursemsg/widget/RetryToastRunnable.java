/*
 * Shows a centered retry toast; ExchangeFlowerCoreListCallback posts it to the UI thread when
 * fetching the score list fails.
 */
package com.tencent.k12.module.coursemsg.widget;

import com.tencent.k12.common.utils.ToastUtils;

class RetryToastRunnable implements Runnable {

    final ExchangeFlowerCoreListCallback callback;

    RetryToastRunnable(ExchangeFlowerCoreListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtils.showCenterToast("点击重试～");
    }
}

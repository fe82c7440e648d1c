/*
 * Poll task that the retry paths repost; each run starts one request with the polling object's
 * current request parameters.
 */
package com.tencent.k12.cocos.pk;

import com.tencent.k12.common.utils.LogUtils;

class PollingRunnable implements Runnable {

    final PKPolling polling;

    PollingRunnable(PKPolling polling) {
        this.polling = polling;
    }

    @Override
    public void run() {
        LogUtils.d("PKPolling", "start new polling runnable, requestInfo = " + polling.requestParam);
        polling.startPollingInternal(polling.requestParam);
    }
}

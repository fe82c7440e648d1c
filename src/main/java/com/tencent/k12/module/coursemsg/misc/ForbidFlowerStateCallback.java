/*
 * Receives the result of the query for whether sending flowers is forbidden and passes a
 * successful result to the forbid-speech listener.
 */
package com.tencent.k12.module.coursemsg.misc;

import com.tencent.k12.common.utils.LogUtils;

/**
 * 禁止送花查询
 */
class ForbidFlowerStateCallback implements SendFlowerHandlerMrg.IFetchForbidFlowerStateCallback {
    final ForbidSpeech speech;

    ForbidFlowerStateCallback(ForbidSpeech speech) {
        this.speech = speech;
    }

    @Override
    public void onFetchForbidFlowerStateSuccess(boolean isForbidFlower) {
        speech.listener.onForbidFlowerAll(isForbidFlower);
    }

    @Override
    public void onFetchForbidFlowerStateFailed() {
        // A failed query is only logged, so the flower button keeps whatever state it had.
        LogUtils.e("ForbidSpeech", "fetchFlowerInfo failed");
    }
}

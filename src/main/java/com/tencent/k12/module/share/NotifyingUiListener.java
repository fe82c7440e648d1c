/*
 * Turns QQ SDK callbacks into status codes (0 complete, 1 cancel, 2 error) and passes them to
 * Share2QQ.notifyResult, which posts a ResultRunnable to the UI thread handler.
 */
package com.tencent.k12.module.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 通过 Share2QQ.notifyResult 在UI线程回调结果
 */

final class NotifyingUiListener implements IUiListener {

    final Share2QQ.OnResultListener listener;

    NotifyingUiListener(Share2QQ.OnResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        Share2QQ.notifyResult(listener, 1);
    }

    @Override
    public void onComplete(Object response) {
        Share2QQ.notifyResult(listener, 0);
    }

    @Override
    public void onError(UiError error) {
        // Any code other than 0 or 1 is read as an error by ResultRunnable, so 2 ends up in
        // onError.
        Share2QQ.notifyResult(listener, 2);
    }

    @Override
    public void onWarning(int code) {
    }
}

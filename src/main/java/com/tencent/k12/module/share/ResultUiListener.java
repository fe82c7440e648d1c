/*
 * Relays QQ SDK callbacks to an OnResultListener on the calling thread and ignores warnings.
 * Unlike the direct relay, it tolerates a null listener: each callback checks the listener first,
 * so sharing without one simply drops the result.
 */
package com.tencent.k12.module.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class ResultUiListener implements IUiListener {

    final Share2QQ.OnResultListener listener;

    ResultUiListener(Share2QQ.OnResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(Object response) {
        if (this.listener != null) {
            this.listener.onComplete();
        }

    }

    @Override
    public void onError(UiError error) {
        if (this.listener != null) {
            this.listener.onError();
        }
    }

    @Override
    public void onCancel() {
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }


    @Override
    public void onWarning(int code) {
    }
}

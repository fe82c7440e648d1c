/*
 * Passes QQ SDK callbacks straight to an OnResultListener on whatever thread the SDK uses,
 * dropping the response and error details and ignoring warnings. The listener must be non-null,
 * because each callback calls it without a check.
 */
package com.tencent.k12.module.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class DirectResultUiListener implements IUiListener {

    final Share2QQ.OnResultListener listener;

    DirectResultUiListener(Share2QQ.OnResultListener listener) {
        this.listener = listener;

    }

    @Override
    public void onCancel() {
        listener.onCancel();
    }


    @Override
    public void onComplete(Object response) {
        listener.onComplete();
    }

    @Override
    public void onError(UiError error) {
        listener.onError();
    }

    @Override
    public void onWarning(int code) {
    }
}

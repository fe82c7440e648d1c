/*
 * Receives the result of a log upload started by the presenter and posts a success or failure
 * toast to the UI thread. The toasts therefore run there whatever thread reports the result, and
 * progress updates are ignored.
 */
package com.tencent.k12.module.audiovideo.feedback;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.module.log.LogMgr;

class UploadLogCallback implements LogMgr.IUploadLogCallback {
    final FeedbackPresenter presenter;

    UploadLogCallback(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinished() {
        ThreadMgr.postToUIThread(new UploadSuccessRunnable(this));
    }

    @Override
    public void onFailed(int code, String message) {
        ThreadMgr.postToUIThread(new UploadFailureRunnable(this, code));
    }

    @Override
    public void onProgress(long l, long l2) {

    }
}

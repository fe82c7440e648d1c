/*
 * Receives the outcome of a COS object upload and turns it into calls on an upload log callback,
 * delivered on the UI thread through posted runnables. A success that carries a URL has the old
 * host rewritten to the https host and is delivered through UploadSuccessRunnable. A success
 * without a URL goes through UploadFailureRunnable. An SDK failure is logged, reported and
 * delivered through UploadErrorRunnable. Cancellation and progress produce nothing, and when the
 * callback is null every event is ignored.
 */
package com.tencent.k12.module.studygroup.speech;

import android.text.TextUtils;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;

class CosUploadListener implements IUploadTaskListener {

    final CosUploadMgr uploadManager;
    final CosUploadMgr.IUploadLogCallback callback;

    CosUploadListener(CosUploadMgr cosUploadMgr, CosUploadMgr.IUploadLogCallback iUploadLogCallback) {
        this.uploadManager = cosUploadMgr;
        this.callback = iUploadLogCallback;
    }

    @Override
    public void onSuccess(COSRequest request, COSResult result) {
        // With no callback there is nobody to notify, so the result is dropped before any logging
        // or posting.
        if (callback == null) {
            return;
        }
        // The SDK result is cast to PutObjectResult; a null result stays null and takes the
        // failure branch below.
        PutObjectResult result_ = (PutObjectResult) result;
        // A success with an empty URL is handled as a failure and ends in onFailed.
        if (null != result_ && !TextUtils.isEmpty(result_.j)) {
            // 将旧域名替换为可下载的 https 域名
            String orignUrl = result_.j.replace("http://audio-old.example",
                    "https://audio-store.example");
            LogUtils.d("AudioUploadMgr", "url old  %s new %s", result_.j, orignUrl);
            // Delivery is posted to the UI thread, so onFinished runs there and not on the SDK
            // callback thread.
            ThreadMgr.postToUIThread(new UploadSuccessRunnable(this, orignUrl));
        } else {
            LogUtils.d("AudioUploadMgr", "onSuccess %s", "result == null || TextUtils.isEmpty(result.source_url))");
            ThreadMgr.postToUIThread(new UploadFailureRunnable(this));
        }
    }

    @Override
    public void onFailed(COSRequest request, COSResult result) {
        if (callback == null) {
            return;
        }
        LogUtils.d("AudioUploadMgr", "result.cosResult %s", result.b);
        // Failures are reported with error type 1 and the SDK message; the two trailing "0"
        // arguments are passed as given.
        AudioReport.reportErrorCode(1, String.format("result.cosResult %s", result.b), "0", "0");

        // The whole COSResult is handed over so that the runnable can pass its code and message to
        // onFailed.
        ThreadMgr.postToUIThread(new UploadErrorRunnable(this, result));
    }

    /**
     * Cancellation posts nothing, so the callback receives neither onFinished nor onFailed for a
     * cancelled upload.
     */
    @Override
    public void onCancel(COSRequest cosRequest, COSResult cosResult) {

    }

    @Override
    public void onProgress(COSRequest request, long progress, long total) {
    }
}

/*
 * Posted to the UI thread after a successful upload to hand the rewritten URL to the callback's
 * onFinished.
 */
package com.tencent.k12.module.studygroup.speech;

class UploadSuccessRunnable implements Runnable {
    final CosUploadListener task;
    final String url;

    UploadSuccessRunnable(CosUploadListener cosUploadListener, String resultUrl) {
        this.task = cosUploadListener;
        this.url = resultUrl;
    }

    @Override
    public void run() {
        task.callback.onFinished(url);
    }
}

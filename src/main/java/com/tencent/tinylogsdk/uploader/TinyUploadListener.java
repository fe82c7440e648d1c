/*
 * Passes progress and the result of the tiny-channel upload to the caller's listener. On success
 * it sends a log-state report over the same TinylogPb instance, and on failure it retries the
 * upload through HttpUploader.
 */
package com.tencent.tinylogsdk.uploader;

import com.tencent.tinylogsdk.Tlog;

class TinyUploadListener implements Uploader.UploadListener {

    final TinyPresignCallback parent;

    TinyUploadListener(TinyPresignCallback tinyPresignCallback) {
        parent = tinyPresignCallback;
    }

    @Override
    public void onProgress(long total, long rest) {
        if (parent.config.listener != null) {
            parent.config.listener.onProgress(total, rest);
        }
    }

    @Override
    public void onResponse(boolean result, String msg) {
        Tlog.i("uploader", "result = " + result + ",msg = " + msg);
        if (parent.config.listener != null) {
            parent.config.listener.onResponse(result, msg);
        }
        if (result) {
            parent.uploader.reportLogState(parent.pb, parent.key);
        } else {
            // The caller's listener has already received the failed result before this retry
            // starts, so it may later get a second result from the HTTP path.
            parent.uploader.httpUploader.upload(parent.file, parent.config.subPath, parent.config.fileName, parent.config.tags, parent.config.listener);
        }
    }
}

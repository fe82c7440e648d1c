/*
 * Passes progress and the final result of the presigned HTTP upload to the caller's listener held
 * by the parent PresignCallback. After a successful upload it asks HttpUploader to report the
 * key's state to the server.
 */
package com.tencent.tinylogsdk.uploader;

import com.tencent.tinylogsdk.Tlog;

class PresignListener implements Uploader.UploadListener {
    final PresignCallback parent;

    PresignListener(PresignCallback reqUploadUrlCallback) {
        parent = reqUploadUrlCallback;
    }

    public void onProgress(long total, long rest) {
        if (parent.listener != null) {
            parent.listener.onProgress(total, rest);
        }
    }

    public void onResponse(boolean result, String msg) {
        Tlog.i("HttpUploader", "result = " + result + ",msg = " + msg);
        if (parent.listener != null) {
            parent.listener.onResponse(result, msg);
        }
        // Only success triggers reportState, and a failure ends the flow here.
        if (result) {
            parent.uploader.reportState(parent.fileName);
        }
    }
}

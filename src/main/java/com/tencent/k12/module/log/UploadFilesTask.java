/*
 * Runs after the signature fetch. With code 0 and a non-empty signature, it starts a COS upload
 * for each collected file, and all the per-file callbacks share one set of counter and error
 * slots. It then reports the outcome to the batch callback. Without a signature it calls onFailed
 * with the code and a null message.
 */
package com.tencent.k12.module.log;

import android.text.TextUtils;

import com.tencent.k12.common.utils.LogUtils;

class UploadFilesTask implements Runnable {
    final SignatureFetchListener listener;
    final int code;
    final String msg;

    UploadFilesTask(SignatureFetchListener listener, int code, String msg) {
        this.listener = listener;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public void run() {
        LogUtils.d("LogMgr", "code:%s", code);
        if (code == 0 && !TextUtils.isEmpty(msg)) {

            // One-element arrays give the per-file callbacks slots they can all change. doneCount
            // starts at the file count.
            final int[] doneCount = new int[]{listener.files.size()};
            final Boolean[] hasError = new Boolean[]{false};
            final int[] errorCode = new int[]{0};
            final String[] errorMessage = new String[]{""};

            LogUtils.d("LogMgr", "all upload file count:%s", listener.files.size());
            for (String scrFilePath : listener.files) {
                LogUtils.d("LogMgr", "file:%s", scrFilePath);
            }

            for (final String scrFilePath : listener.files) {
                // Only the name after the last slash is kept: /sdcard/log/a.log with uploadId 42
                // becomes /k12/android/42/a.log. A path with no slash is used whole, because
                // lastIndexOf returns -1 and the substring starts at 0.
                final String dstFilePath = "/k12/android/" + listener.uploadId + "/" + scrFilePath.substring(scrFilePath.lastIndexOf("/") + 1);

                // Once any callback has flagged an error, the remaining files are skipped.
                if (hasError[0]) {
                    continue;
                }
                LogUtils.d("LogMgr", "start upload file:%s", scrFilePath.substring(scrFilePath.lastIndexOf("/") + 1));
                listener.task.mgr.uploadToCos(scrFilePath, dstFilePath, msg,
                        new FileUploadCallback(this, doneCount, scrFilePath, hasError, errorCode, errorMessage));
            }

            LogUtils.d("LogMgr", "upload log finish:%s~%s",
                    listener.task.beginDate, listener.task.endDate);
            // 结束所有上传，判断是否成功

            if (listener.task.callback != null) {
                // The outcome reflects the shared flags as they stand when the loop ends.
                if (hasError[0]) {
                    listener.task.callback.onFailed(errorCode[0], errorMessage[0]);
                } else {
                    listener.task.callback.onFinished();
                }
            }
        } else if (listener.task.callback != null) {
            // 没有获取到签名
            listener.task.callback.onFailed(code, null);
        }
    }
}

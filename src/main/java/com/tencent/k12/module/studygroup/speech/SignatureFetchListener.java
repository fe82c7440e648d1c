/*
 * Continues an upload once a signature fetch returns. On success it builds a per-account path for
 * the file and posts the actual upload to a background thread. On failure it shows a toast,
 * reports the error and ends the task through the callback's onFailed.
 */
package com.tencent.k12.module.studygroup.speech;

import android.text.TextUtils;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;

class SignatureFetchListener implements CosUploadMgr.IFetchSignatureListener {
    final UploadSignatureTask task;

    SignatureFetchListener(UploadSignatureTask uploadSignatureTask) {
        this.task = uploadSignatureTask;
    }

    @Override
    public void onFetched(int ret, String signature) {
        // Success needs both code 0 and a non-empty signature; an empty signature with code 0
        // still fails.
        if (ret == 0 && !TextUtils.isEmpty(signature)) {
            // The path is "/android/" + account uin + "/" + file name; for example uin 12345 and
            // temp.pcm give "/android/12345/temp.pcm".
            String uploadPath = "/android/" + task.uploadManager.getAccountUin() + "/" + task.file.getName();
            // The upload runs on a sub thread, carrying this listener so that it can reach the
            // task's manager, file and callback.
            ThreadMgr.postToSubThread(new UploadTaskRunnable(this,
                    uploadPath,
                    signature));
        } else {
            // On a non-zero code or empty signature, the caller gets onFailed with the code.
            LogUtils.d("AudioUploadMgr", "getSignatureV2 code %s msg %s", ret, signature);
            // The toast shows only the numeric code; the signature text goes to the log and the
            // report.
            MiscUtils.showShortToast(String.format("文件上传失败 code = %s", ret));
            AudioReport.reportErrorCode(1, String.format(
                    "getSignatureV2 code %s msg %s", ret, signature), "0", "0");
            // The signature string is passed as the error message because on failure it is the
            // only text available.
            task.callback.onFailed(ret, signature);
        }
    }
}

/*
 * Carries the upload batch's file set and id across the asynchronous signature fetch. It then
 * moves the upload itself to a sub thread by posting an UploadFilesTask with the code and
 * signature.
 */
package com.tencent.k12.module.log;

import com.tencent.k12.common.core.ThreadMgr;

import java.util.Set;

class SignatureFetchListener implements LogFetcher.IFetchSignatureListener {
    final UploadLogTask task;
    final Set<String> files;
    final long uploadId;

    SignatureFetchListener(UploadLogTask task, Set<String> files, long uploadId) {
        this.task = task;
        this.files = files;
        this.uploadId = uploadId;
    }

    @Override
    public void onFetched(int code, String signature) {
        ThreadMgr.postToSubThread(new UploadFilesTask(this, code, signature));
    }
}

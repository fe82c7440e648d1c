/*
 * Starts an upload of one file by fetching a signature for the account under "/android/".
 * SignatureFetchListener then continues with the upload or reports failure through the given
 * callback.
 */
package com.tencent.k12.module.studygroup.speech;

import java.io.File;

class UploadSignatureTask implements Runnable {
    final CosUploadMgr uploadManager;
    final CosUploadMgr.IUploadLogCallback callback;
    final File file;

    UploadSignatureTask(CosUploadMgr cosUploadMgr, CosUploadMgr.IUploadLogCallback iUploadLogCallback, File audioFile) {
        this.uploadManager = cosUploadMgr;
        this.callback = iUploadLogCallback;
        this.file = audioFile;
    }

    @Override
    public void run() {
        // The listener receives this task, so it can later reach the same manager, callback and
        // file.
        uploadManager.fetchSignature(uploadManager.getAccountUin(), CosUploadMgr.bucketName,
                "/android/", false,
                new SignatureFetchListener(this));
    }
}

/*
 * Runs on the worker thread posted by CosUploadMgr.uploadFile and starts the signature request. It
 * carries the file and callback that FetchSignatureListener later reads to perform the put.
 */
package com.tencent.k12.module.personalcenter.setting.uploaddb;

import java.io.File;

class UploadRunnable implements Runnable {
    final CosUploadMgr cosUploadMgr;
    final File file;
    final CosUploadMgr.IUploadLogCallback callback;

    UploadRunnable(CosUploadMgr cosUploadMgr, File file, CosUploadMgr.IUploadLogCallback callback) {

        this.cosUploadMgr = cosUploadMgr;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void run() {
        cosUploadMgr.fetchSignature(cosUploadMgr.getAccountUin(), CosUploadMgr.bucket, "/android/", false,
                new FetchSignatureListener(this));
    }
}

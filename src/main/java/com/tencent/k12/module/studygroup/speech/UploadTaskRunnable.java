/*
 * Performs the signed upload on a sub thread using the path and signature chosen by
 * SignatureFetchListener.
 */
package com.tencent.k12.module.studygroup.speech;

class UploadTaskRunnable implements Runnable {
    final SignatureFetchListener task;
    final String path;
    final String signature;

    UploadTaskRunnable(SignatureFetchListener signatureFetchListener, String uploadPath, String signature) {
        this.task = signatureFetchListener;
        this.path = uploadPath;
        this.signature = signature;
    }

    @Override
    public void run() {
        // Reaches back through the listener to its UploadSignatureTask for the manager, the file
        // and the log callback.
        task.task.uploadManager.uploadObject(task.task.file.getAbsolutePath(),
                path, signature, task.task.callback);
    }
}

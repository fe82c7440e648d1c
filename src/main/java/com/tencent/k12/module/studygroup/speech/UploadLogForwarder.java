/*
 * Relays upload progress, finish and failure to the AudioUploadMgr's current callback, reading
 * that field on each event. A callback set later is therefore used, and a null callback drops the
 * event.
 */
package com.tencent.k12.module.studygroup.speech;

class UploadLogForwarder implements CosUploadMgr.IUploadLogCallback {
    final AudioUploadMgr manager;

    UploadLogForwarder(AudioUploadMgr audioUploadMgr) {
        this.manager = audioUploadMgr;
    }

    @Override
    public void onProgress(long progress, long max) {
        if (manager.callback == null) {
            return;
        }
        manager.callback.onProgress(progress, max);
    }

    @Override
    public void onFinished(String url) {
        if (manager.callback == null) {
            return;
        }
        manager.callback.onFinished(url);
    }

    @Override
    public void onFailed(int errCode, String error) {
        if (manager.callback == null) {
            return;
        }
        manager.callback.onFailed(errCode, error);
    }
}

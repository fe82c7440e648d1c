/*
 * Bridges CosUploadMgr's callback interface to DBUploadMgr's identically shaped one, passing each
 * event and its arguments through unchanged.
 */
package com.tencent.k12.module.personalcenter.setting.uploaddb;

class ForwardingUploadCallback implements CosUploadMgr.IUploadLogCallback {
    final DBUploadMgr dbUploadMgr;
    final DBUploadMgr.IUploadLogCallback callback;

    ForwardingUploadCallback(DBUploadMgr dbUploadMgr, DBUploadMgr.IUploadLogCallback callback) {


        this.dbUploadMgr = dbUploadMgr;
        this.callback = callback;
    }

    @Override
    public void onProgress(long total, long current) {
        // Both interfaces use the same (total, current) argument order, so no swap is needed.
        callback.onProgress(total, current);
    }

    @Override
    public void onFinished(String url) {
        callback.onFinished(url);
    }

    @Override
    public void onFailed(int code, String message) {
        callback.onFailed(code, message);
    }
}

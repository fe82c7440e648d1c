/*
 * Adapts COS task events to an IUploadLogCallback. Progress is forwarded with its two arguments
 * swapped into the callback's (total, current) order. Success passes a string read from the
 * PutObjectResult, and failure passes two fields of the result as the callback's code and message.
 */
package com.tencent.k12.module.personalcenter.setting.uploaddb;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

class CosUploadTaskListener implements IUploadTaskListener {
    final CosUploadMgr cosUploadMgr;
    final CosUploadMgr.IUploadLogCallback callback;

    CosUploadTaskListener(CosUploadMgr cosUploadMgr, CosUploadMgr.IUploadLogCallback callback) {
        this.cosUploadMgr = cosUploadMgr;
        this.callback = callback;
    }

    @Override
    public void onProgress(COSRequest cosRequest, long current, long total) {
        // A null callback is allowed; each forwarding method then returns early and the event is
        // dropped.
        if (callback == null) {
            return;
        }
        callback.onProgress(total, current);
    }

    @Override
    public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
        if (callback == null) {
            return;
        }
        // The cast relies on this listener being attached only to put requests, as uploadObject
        // does. Any other result type would throw ClassCastException.
        PutObjectResult putObjectResult = (PutObjectResult) cosResult;
        String strCdnURL = putObjectResult.j;
        callback.onFinished(strCdnURL);
    }

    @Override
    public void onFailed(COSRequest cosRequest, COSResult cosResult) {
        if (callback == null) {
            return;
        }
        callback.onFailed(cosResult.a, cosResult.b);
    }

    @Override
    public void onCancel(COSRequest cosRequest, COSResult cosResult) {

    }
}

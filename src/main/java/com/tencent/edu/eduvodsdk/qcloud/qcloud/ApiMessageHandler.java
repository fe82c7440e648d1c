/*
 * Turns messages on the given looper into calls on the QCloudApi's listener, so those callbacks
 * run on that looper's thread and not the sender's.
 */
package com.tencent.edu.eduvodsdk.qcloud.qcloud;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ApiMessageHandler extends Handler {
    final QCloudApi api;

    ApiMessageHandler(QCloudApi api, Looper looper) {
        super(looper);
        this.api = api;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive while no listener is set are dropped, not kept for later.
        if (api.listener == null) {
            return;
        }
        switch (msg.what) {
        case 0:
            api.listener.onNetSuccess(this.api);
            break;
        case 1:
            api.listener.onNetFailed(this.api, (String) msg.obj, msg.arg1);
            break;
        default:
            break;
        }
    }
}

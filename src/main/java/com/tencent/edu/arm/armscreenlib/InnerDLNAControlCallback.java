/*
 * Wrapper handed to native control calls. On success it re-posts the result Bundle to the main
 * handler as a SuccessDispatchTask, and does nothing if the callback or handler is null.
 */
package com.tencent.edu.arm.armscreenlib;

import android.os.Bundle;
import android.os.Handler;

@CalledByNative
class InnerDLNAControlCallback {
    DLNAControlCallback callback;
    private Handler handler;

    public InnerDLNAControlCallback(Handler handler, DLNAControlCallback callback) {
        this.callback = callback;
        this.handler = handler;
    }

    public void success(Bundle bundle) {
        if (null == callback || null == handler) {
            return;
        }

        handler.post(new SuccessDispatchTask(this, bundle));
    }
}

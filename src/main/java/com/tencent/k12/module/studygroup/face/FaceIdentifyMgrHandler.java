/*
 * Handler on a given looper that passes each Bitmap message to the identify manager's inference,
 * wrapped as a one-element array.
 */
package com.tencent.k12.module.studygroup.face;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class FaceIdentifyMgrHandler extends Handler {
    final FaceIdentifyMgr identifyMgr;

    FaceIdentifyMgrHandler(FaceIdentifyMgr mgr, Looper looper) {
        super(looper);
        this.identifyMgr = mgr;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d("我是子线程----->", "" + Thread.currentThread());
        // Messages whose obj is not a Bitmap are ignored, so no inference runs for them.
        if (msg.obj instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) msg.obj;
            identifyMgr.runInference(new Bitmap[]{bitmap});
        }
    }
}

/*
 * Runs face models on the handler's looper thread. Each Bitmap message is preprocessed, then the
 * model or models chosen by taskType are run. Both statuses are passed on through dispatchResult,
 * along with the time the models took.
 */
package com.tencent.k12.module.studygroup.face;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

class FaceIdentifyHandler extends Handler {
    final FaceIdentifyInterface identifyInterface;

    FaceIdentifyHandler(FaceIdentifyInterface fii, Looper looper) {
        super(looper);
        this.identifyInterface = fii;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.d("我是子线程----->", "" + Thread.currentThread());
        // Messages whose obj is not a Bitmap are ignored.
        if (msg.obj instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) msg.obj;
            identifyInterface.preProcess(bitmap);
            // The timer starts after preProcess, so timeCost measures only the model runs.
            long timeStart = SystemClock.uptimeMillis();
            if (identifyInterface.taskType == "has_no") {
                identifyInterface.hasNoStatus = identifyInterface.runModelWith("has_no");
            } else if (identifyInterface.taskType == "far_close") {
                identifyInterface.farCloseStatus = identifyInterface.runModelWith("far_close");
            } else if (identifyInterface.taskType == "has_no_far_close") {
                identifyInterface.hasNoStatus = identifyInterface.runModelWith("has_no");
                identifyInterface.farCloseStatus = identifyInterface.runModelWith("far_close");
            }
            // A status that was not run this time keeps its previous value and is dispatched
            // again. An unmatched taskType runs no model and dispatches both old statuses.
            long timeCost = SystemClock.uptimeMillis() - timeStart;
            identifyInterface.dispatchResult(identifyInterface.hasNoStatus, identifyInterface.farCloseStatus, timeCost);
        }
    }
}

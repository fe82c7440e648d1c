package com.tencent.k12.module.studygroup.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import com.tencent.k12.common.utils.LogUtils;

/**
 * One identify task ("has_no" or "far_close") on the shared FaceIdentifyInterface model. Frames
 * are identified one at a time on the manager's own thread; the result of this task goes in its
 * slot of onPreResult, the other slot is empty.
 */
public class FaceIdentifyMgr {

    public interface ModelResultCallback {
        void onModelLoaded(int result);
    }

    public interface PreResultCallback {
        void onPreResult(String resultHasNo, String resultFarClose, long duration);
    }

    private static FaceIdentifyInterface identifyInterface;
    private final String taskType;
    private final int labelCount;
    private final FaceIdentifyMgrHandler handler;
    private volatile PreResultCallback preResultCallback;

    public FaceIdentifyMgr(Context context, String taskType, int labelCount) {
        this.taskType = taskType;
        this.labelCount = labelCount;
        synchronized (FaceIdentifyMgr.class) {
            if (identifyInterface == null) {
                try {
                    identifyInterface = new FaceIdentifyInterface(context);
                } catch (LinkageError e) {
                    // without the native facelib no model loads; loadModel reports it
                    LogUtils.e("FaceIdentifyMgr", "facelib unavailable: %s", e);
                }
            }
        }
        HandlerThread thread = new HandlerThread("face_identify_" + taskType);
        thread.start();
        handler = new FaceIdentifyMgrHandler(this, thread.getLooper());
    }

    public void loadModel(final ModelResultCallback callback) {
        if (identifyInterface == null) {
            if (callback != null) {
                callback.onModelLoaded(-1);
            }
            return;
        }
        identifyInterface.loadModel(taskType, new FaceIdentifyInterface.ModelLoadResultCallback() {
            @Override
            public void onModelLoaded(int status) {
                if (callback != null) {
                    callback.onModelLoaded(status);
                }
            }
        });
    }

    /**
     * The callback of the latest call gets the results of every queued frame.
     */
    public void identifyFace(Bitmap bitmap, PreResultCallback callback) {
        preResultCallback = callback;
        Message msg = handler.obtainMessage();
        msg.obj = bitmap;
        handler.sendMessage(msg);
    }

    final void runInference(Bitmap[] bitmaps) {
        String result;
        long start = SystemClock.uptimeMillis();
        // preProcess and runModelWith share the interface's input tensor
        synchronized (identifyInterface) {
            identifyInterface.preProcess(bitmaps);
            result = identifyInterface.runModelWith(taskType);
        }
        long duration = SystemClock.uptimeMillis() - start;
        PreResultCallback callback = preResultCallback;
        if (callback == null) {
            return;
        }
        if ("has_no".equals(taskType)) {
            callback.onPreResult(result, "", duration);
        } else {
            callback.onPreResult("", result, duration);
        }
    }
}

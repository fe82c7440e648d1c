/*
 * Lazily creates one HandlerThread and a Handler on its looper, so every task posted through
 * getIdentifyThread runs in order on that single background thread.
 */
package com.tencent.k12.module.studygroup.face;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

/**
 * 人像识别线程管理
 */
public class FaceThreadMgr {

    private static HandlerThread thread;
    private static Handler identifyHandler;

    public static Handler getIdentifyThread() {
        if (identifyHandler == null) {
            // The second null check inside the lock keeps two racing first callers from starting
            // two threads.
            synchronized (FaceThreadMgr.class) {
                if (identifyHandler == null) {
                    thread = new HandlerThread("FACE_PRE_THREAD", Process.THREAD_PRIORITY_DEFAULT);
                    thread.start();
                    Looper looper = thread.getLooper();
                    identifyHandler = new Handler(looper);
                }
            }
        }
        return identifyHandler;
    }
}

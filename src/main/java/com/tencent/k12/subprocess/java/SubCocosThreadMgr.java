/*
 * Lazily creates one background HandlerThread named SUB_COCOS_THREAD at default priority and
 * returns a Handler on its looper.
 */
package com.tencent.k12.subprocess.java;

import android.os.Handler;
import android.os.HandlerThread;

public class SubCocosThreadMgr {
    private static Handler handler;
    private static HandlerThread handlerThread;

    public static Handler getSubCocosThreadHandler() {
        if (handler == null) {
            // The second null check inside the class lock means concurrent first calls start at
            // most one thread.
            synchronized (SubCocosThreadMgr.class) {
                if (handler == null) {
                    handlerThread = new HandlerThread("SUB_COCOS_THREAD", 0);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
        return handler;
    }
}

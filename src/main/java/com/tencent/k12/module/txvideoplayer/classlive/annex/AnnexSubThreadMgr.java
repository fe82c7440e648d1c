/*
 * Runs posted Runnables one at a time, in order, on a single lazily started "Annex_Thread"
 * HandlerThread, created through a lazily built singleton.
 */
package com.tencent.k12.module.txvideoplayer.classlive.annex;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.k12.common.core.ThreadMgr;

public class AnnexSubThreadMgr {
    private static AnnexSubThreadMgr instance;
    private HandlerThread handlerThread;
    /**
     * Volatile so that the double-checked creation in getHandler publishes a Handler whose looper
     * thread is already started.
     */
    private volatile Handler handler;


    private static AnnexSubThreadMgr getInstance() {
        if (instance == null) {
            synchronized (ThreadMgr.class) {
                if (instance == null) {
                    instance = new AnnexSubThreadMgr();
                }
            }
        }

        return instance;
    }


    public static void post(Runnable runnable) {
        AnnexSubThreadMgr.getInstance().getHandler().post(runnable);
    }


    private Handler getHandler() {
        if (handler == null) {
            synchronized (AnnexSubThreadMgr.this) {
                if (handler == null) {
                    handlerThread = new HandlerThread("Annex_Thread");
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }

        return handler;
    }
}

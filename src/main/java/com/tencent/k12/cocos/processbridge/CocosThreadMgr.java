/*
 * Lazily starts one shared HandlerThread and returns a Handler bound to its looper; the locked
 * re-check keeps concurrent first callers from creating a second thread.
 */
package com.tencent.k12.cocos.processbridge;

import android.os.Handler;
import android.os.HandlerThread;

public class CocosThreadMgr {
    private static HandlerThread cocosThread;
    private static Handler cocosHandler;

    public static Handler getCocosThread() {
        // DCL
        if (cocosHandler == null) {
            synchronized (CocosThreadMgr.class) {
                if (cocosHandler == null) {
                    // Keep one thread
                    cocosThread = new HandlerThread("K12_COCOS_THREAD");
                    // The thread must be started first, because getLooper only waits for a looper
                    // on a live thread.
                    cocosThread.start();
                    cocosHandler = new Handler(cocosThread.getLooper());
                }
            }
        }
        return cocosHandler;
    }
}

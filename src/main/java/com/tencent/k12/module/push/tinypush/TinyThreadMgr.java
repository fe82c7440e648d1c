/*
 * Lazily starts one shared background HandlerThread and returns a Handler on its looper. The
 * double-checked lock makes concurrent first callers create it only once, and later calls get the
 * same Handler.
 */
package com.tencent.k12.module.push.tinypush;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public class TinyThreadMgr {

    private static HandlerThread thread;
    private static Handler handler;

    public static Handler getTinyThread() {
        if (null == handler) {
            synchronized (TinyThreadMgr.class) {
                if (null == handler) {
                    thread = new HandlerThread("K12_TINY_THREAD", Process.THREAD_PRIORITY_DEFAULT);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        return handler;
    }
}

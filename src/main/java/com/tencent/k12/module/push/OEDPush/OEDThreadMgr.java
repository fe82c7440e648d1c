/*
 * Lazily creates one HandlerThread at default priority and a Handler on its looper, using
 * double-checked locking, so connect, close, retry and heartbeat tasks run one at a time on that
 * thread.
 */
package com.tencent.k12.module.push.OEDPush;

import android.os.Handler;
import android.os.HandlerThread;

public class OEDThreadMgr {
    private static Handler handler;
    private static HandlerThread thread;

    public static Handler getOedThread() {
        if (null == handler) {
            synchronized (OEDThreadMgr.class) {
                if (null == handler) {
                    thread = new HandlerThread("K12_OED_THREAD", 0);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        return handler;
    }
}

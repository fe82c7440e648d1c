/*
 * Provides one lazily started background thread shared by all video senders. Double-checked
 * locking makes concurrent first calls create it once.
 */
package com.tencent.k12.cocos.pk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public class PkSenderThreadMgr {

    private static HandlerThread senderThread;
    private static Handler senderHandler;

    public static Handler getPkSenderThread() {
        if (senderHandler == null) {
            synchronized (PkSenderThreadMgr.class) {
                if (senderHandler == null) {
                    senderThread = new HandlerThread("PK_SENDER_THREAD", Process.THREAD_PRIORITY_DEFAULT);
                    senderThread.start();
                    // Tasks posted to this handler run one at a time, in order, on that thread.
                    senderHandler = new Handler(senderThread.getLooper());
                }
            }
        }
        return senderHandler;
    }
}

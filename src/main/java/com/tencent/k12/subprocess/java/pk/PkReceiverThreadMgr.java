/*
 * Lazily starts one shared HandlerThread and returns a Handler on its looper. Double-checked
 * locking guards creation, and the thread is never quit here.
 */
package com.tencent.k12.subprocess.java.pk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public class PkReceiverThreadMgr {
    private static Handler receiverHandler;
    private static HandlerThread receiverThread;

    public static Handler getPkSenderThread() {
        if (receiverHandler == null) {
            synchronized (PkReceiverThreadMgr.class) {
                // Checking again inside the lock means two racing first callers still create only
                // one thread.
                if (receiverHandler == null) {
                    receiverThread = new HandlerThread("PK_RECEIVER_THREAD", Process.THREAD_PRIORITY_DEFAULT);
                    receiverThread.start();
                    receiverHandler = new Handler(receiverThread.getLooper());
                }
            }
        }
        return receiverHandler;
    }
}

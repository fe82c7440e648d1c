package com.tencent.qapmsdk.common.thread;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * Stand-in for QAPM's thread helper: one background looper for the SDK's work.
 */
public class ThreadUtil {
    private static HandlerThread thread;

    public static synchronized Looper getBackgroundLooper() {
        if (thread == null) {
            thread = new HandlerThread("QAPM_background");
            thread.setDaemon(true);
            thread.start();
        }
        return thread.getLooper();
    }
}

package com.tencent.tiny.base;

import android.content.Context;
import android.os.PowerManager;

/** Stand-in for the Tiny SDK's TinyWakeLock: a timed partial wake lock. */
public final class TinyWakeLock {

    private static final TinyWakeLock INSTANCE = new TinyWakeLock();

    public static TinyWakeLock getInstance() {
        return INSTANCE;
    }

    public void acquire(Context context, long timeout) {
        PowerManager pm = context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "tiny:send").acquire(timeout);
        }
    }
}

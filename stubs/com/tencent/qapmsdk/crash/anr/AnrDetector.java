package com.tencent.qapmsdk.crash.anr;

import android.content.Context;

import com.tencent.qapmsdk.crash.AnrHandleListener;

/**
 * Stand-in for QAPM's ANR detector. There is no ANR detection here: the listener is kept and
 * never called.
 */
public class AnrDetector {
    private static final AnrDetector INSTANCE = new AnrDetector();
    private AnrHandleListener listener;

    public static AnrDetector getInstance() {
        return INSTANCE;
    }

    public synchronized void start(Context context, AnrHandleListener anrListener) {
        listener = anrListener;
    }

    public synchronized void stop() {
        listener = null;
    }
}

/*
 * Times app startup in debug builds only: each tracked key is logged as a warning with the
 * microseconds elapsed since start().
 */
package com.tencent.k12.common.utils;

import android.util.Log;

import com.tencent.k12.common.BuildDef;

public class PerformanceTracker {
    static long startMicros;

    static long nowMicros() {
        return System.nanoTime() / 1000;
    }

    public static void start() {
        if ( ! BuildDef.debug )
            return;

        startMicros = nowMicros();
    }

    public static void track(String key) {
        if ( ! BuildDef.debug )
            return;

        // Zero marks an unset baseline, so a track() call before start() sets it and logs about 0.
        if ( startMicros == 0 ) {
            start();
        }

        Log.w("APPStartPerformance", key + " " + (nowMicros() - startMicros));
    }
}

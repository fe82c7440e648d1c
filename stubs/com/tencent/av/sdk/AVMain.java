package com.tencent.av.sdk;

import android.os.Handler;
import android.os.Looper;

/** Stand-in helper of the Tencent AV SDK: answers reach the caller on the main looper, as from the SDK. */
final class AVMain {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void post(Runnable r) {
        MAIN.post(r);
    }

    static void postDelayed(Runnable r, long delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }

    static void remove(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    static void ok(final AVCallback callback) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete(0, "");
                }
            });
        }
    }
}

package com.tencent.imsdk.common;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the IM SDK's IMContext: where callbacks run. */
public class IMContext {
    private static final IMContext INSTANCE = new IMContext();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static IMContext getInstance() {
        return INSTANCE;
    }

    public void runOnMainThread(Runnable task) {
        main.post(task);
    }
}

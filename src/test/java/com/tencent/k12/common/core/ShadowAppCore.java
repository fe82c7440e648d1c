package com.tencent.k12.common.core;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric ends each test with Application.onTerminate, which a device never calls, while the
 * app's worker threads may still be making a manager in AppCore's map, which is not thread-safe.
 * The managers are terminated once no other thread is inside getAppMgr (at most 5 s).
 */
@Implements(AppCore.class)
public class ShadowAppCore {
    @RealObject
    private AppCore realCore;

    @Implementation
    protected void onTerminate() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (makingManager() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        reflector(AppCoreReflector.class, realCore).onTerminate();
    }

    private static boolean makingManager() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(AppCore.class.getName()) && frame.getMethodName().contains("getAppMgr")) {
                    return true;
                }
            }
        }
        return false;
    }

    @ForType(AppCore.class)
    interface AppCoreReflector {
        @Direct
        void onTerminate();
    }
}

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
 * Making a manager and terminating them take turns.
 */
@Implements(AppCore.class)
public class ShadowAppCore {
    @RealObject
    private AppCore realCore;

    @Implementation
    protected <T extends AppMgrBase> T getAppMgr(Class<T> clazz) {
        synchronized (realCore) {
            return reflector(AppCoreReflector.class, realCore).getAppMgr(clazz);
        }
    }

    @Implementation
    protected void onTerminate() {
        synchronized (realCore) {
            reflector(AppCoreReflector.class, realCore).onTerminate();
        }
    }

    @ForType(AppCore.class)
    interface AppCoreReflector {
        @Direct
        <T extends AppMgrBase> T getAppMgr(Class<T> clazz);

        @Direct
        void onTerminate();
    }
}

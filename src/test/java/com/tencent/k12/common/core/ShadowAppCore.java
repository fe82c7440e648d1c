package com.tencent.k12.common.core;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Robolectric ends each test with Application.onTerminate, which a device never calls, while the
 * app's worker threads may still be making a manager in AppCore's map, which is not thread-safe.
 * The map is copied and cleared, as AppCore.onTerminate does, only while no thread is making a
 * manager (waiting at most 5 s for those that are); the managers are terminated in between.
 */
@Implements(AppCore.class)
public class ShadowAppCore {
    /** Shared while a manager is made, alone while the map is copied or cleared. */
    private static final ReentrantReadWriteLock LOCK = new ReentrantReadWriteLock();

    @RealObject
    private AppCore realCore;

    @Implementation
    protected <T extends AppMgrBase> T getAppMgr(Class<T> clazz) {
        LOCK.readLock().lock();
        try {
            return reflector(AppCoreReflector.class, realCore).getAppMgr(clazz);
        } finally {
            LOCK.readLock().unlock();
        }
    }

    @Implementation
    protected void onTerminate() throws InterruptedException {
        Map<Class<? extends AppMgrBase>, AppMgrBase> map = reflector(AppCoreReflector.class, realCore).getAppMgrs();
        List<AppMgrBase> mgrs;
        boolean alone = alone();
        try {
            mgrs = new ArrayList<>(map.values());
        } finally {
            release(alone);
        }
        Collections.reverse(mgrs);
        for (AppMgrBase mgr : mgrs) {
            mgr.onTerminate();
        }
        alone = alone();
        try {
            map.clear();
        } finally {
            release(alone);
        }
    }

    /** Tried without queueing, so that a thread making a manager that needs another is never held up. */
    private static boolean alone() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        boolean alone;
        while (!(alone = LOCK.writeLock().tryLock()) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return alone;
    }

    private static void release(boolean alone) {
        if (alone) {
            LOCK.writeLock().unlock();
        }
    }

    @ForType(AppCore.class)
    interface AppCoreReflector {
        @Direct
        <T extends AppMgrBase> T getAppMgr(Class<T> clazz);

        @Accessor("appMgrs")
        Map<Class<? extends AppMgrBase>, AppMgrBase> getAppMgrs();
    }
}

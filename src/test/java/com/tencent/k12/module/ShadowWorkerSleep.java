package com.tencent.k12.module;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

import java.time.Duration;

/**
 * The host's {@code SystemClock.sleep}: on a worker thread it leaves the main looper's clock where it is and waits a
 * moment (at most {@link #WORKER_WAIT_MS}) in real time. Robolectric's moves the clock, so a worker polling in a loop
 * (a download waiting for its answer) ran the main thread's delayed tasks (timeouts) long before their time. On the
 * main thread the clock moves, as Robolectric's does.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowWorkerSleep extends ShadowPausedSystemClock {

    static final long WORKER_WAIT_MS = 10;

    @Implementation
    protected static void sleep(long millis) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            advanceBy(Duration.ofMillis(millis));
            return;
        }
        try {
            Thread.sleep(Math.min(millis, WORKER_WAIT_MS));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

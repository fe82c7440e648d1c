package com.tencent.k12.module;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

import java.time.Duration;

/**
 * The host's {@code SystemClock.sleep}: a worker thread waits that long, as on a device, and the main looper's clock
 * stays where it is. Robolectric's own moves the clock, so a worker polling in a loop (a download waiting for its
 * answer) would run the main thread's delayed tasks (timeouts) long before their time. On the main thread the clock
 * moves, as Robolectric's does.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowWorkerSleep extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            advanceBy(Duration.ofMillis(millis));
            return;
        }
        long end = System.nanoTime() + millis * 1_000_000L;
        boolean interrupted = false;
        for (long left = millis; left > 0; left = (end - System.nanoTime()) / 1_000_000L) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}

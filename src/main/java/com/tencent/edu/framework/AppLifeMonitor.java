/*
 * Tracks whether the app is in the foreground and which activity is resumed, and passes Android
 * lifecycle events on to registered listeners. The constructor registers an
 * ActivityLifecycleDispatcher, which updates the package-private fields here and posts the
 * foreground and background runnables. Those runnables and the dispatcher read the two listener
 * sets directly. Add and remove calls made on the main thread change the sets at once, while calls
 * from other threads are posted to the UI handler and take effect later.
 */
package com.tencent.edu.framework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * App 生命周期、以及 Activity 生命周期监听
 */
public final class AppLifeMonitor {
    private static final String TAG = "edu_AppLifeMonitor";

    /**
     * Written by the dispatcher on resume and pause; null while no activity is resumed.
     */
    Activity currentActivity;

    Set<IAppLifeListener> appLifeListeners = new HashSet<>();
    Set<IActivityLifeListener> activityLifeListeners = new HashSet<>();
    int startedActivityCount;
    Runnable foregroundTask = new ForegroundNotifyRunnable(this);
    Runnable backgroundTask = new BackgroundNotifyRunnable(this);
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleDispatcher(this);

    AppLifeMonitor(Application application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Reads the raw count, so this changes at once, about a second before listeners hear
     * onForeground or onBackground.
     */
    public boolean isAppForeGround() {
        return startedActivityCount > 0;
    }

    public void addAppLifeListener(IAppLifeListener listener) {
        if (listener == null) {
            return;
        }

        // A HashSet is not thread-safe, so this method changes it only on the main thread. From
        // other threads the change is queued, and a listener added that way misses events
        // delivered before the post runs. Null is ignored, and a duplicate add changes nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            appLifeListeners.add(listener);
        } else {
            EduFramework.getUiHandler().post(new AddAppLifeListenerRunnable(this, listener));
        }
    }

    public void removeAppLifeListener(IAppLifeListener listener) {
        if (listener == null) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            appLifeListeners.remove(listener);
        } else {
            EduFramework.getUiHandler().post(new RemoveAppLifeListenerRunnable(this, listener));
        }
    }

    public void addActivityLifeListener(IActivityLifeListener listener) {
        if (listener == null) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            activityLifeListeners.add(listener);
        } else {
            EduFramework.getUiHandler().post(new AddActivityLifeListenerRunnable(this, listener));
        }
    }

    public void removeActivityLifeListener(IActivityLifeListener listener) {
        if (listener == null) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            activityLifeListeners.remove(listener);
        } else {
            EduFramework.getUiHandler().post(new RemoveActivityLifeListenerRunnable(this, listener));
        }
    }

    /**
     * <h1>Activity 生命周期监听器</h1>
     */
    public interface IActivityLifeListener {
        void onActivityCreated(final Activity activity, final Bundle savedInstanceState);

        void onActivitySaveInstanceState(final Activity activity, final Bundle outState);

        void onActivityDestroyed(final Activity activity);

        void onActivityResumed(final Activity activity);

        void onActivityPaused(final Activity activity);

        void onActivityStarted(final Activity activity);

        void onActivityStopped(final Activity activity);
    }

    /**
     * <h1>App 生命周期监听器</h1>
     */
    public interface IAppLifeListener {
        void onForeground();

        void onBackground();
    }
}

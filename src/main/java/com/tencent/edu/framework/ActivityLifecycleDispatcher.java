/*
 * Passes every Android activity lifecycle callback to the monitor's activity listeners, and uses
 * the same callbacks to keep the monitor's resumed activity and started-activity count current.
 * When that count rises from zero or falls to zero, it posts the monitor's foreground or
 * background task to the UI handler one second later.
 */
package com.tencent.edu.framework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    final AppLifeMonitor monitor;

    ActivityLifecycleDispatcher(AppLifeMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (AppLifeMonitor.IActivityLifeListener listener : monitor.activityLifeListeners) {
            listener.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (AppLifeMonitor.IActivityLifeListener listener : monitor.activityLifeListeners) {
            listener.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (AppLifeMonitor.IActivityLifeListener listener : monitor.activityLifeListeners) {
            listener.onActivityDestroyed(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        monitor.currentActivity = activity;
        for (AppLifeMonitor.IActivityLifeListener listener : monitor.activityLifeListeners) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Set on resume and cleared on pause, so between one activity pausing and the next
        // resuming, getCurrentActivity returns null.
        monitor.currentActivity = null;
        for (AppLifeMonitor.IActivityLifeListener listener : monitor.activityLifeListeners) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old value, so this runs only on the step from 0 to 1. When A
        // opens B, B starts (count 2) before A stops (count 1), so nothing is posted. Removing
        // both tasks first cancels a background notice still pending from a stop less than a
        // second ago.
        if (monitor.startedActivityCount++ == 0) {
            EduFramework.getUiHandler().removeCallbacks(monitor.backgroundTask);
            EduFramework.getUiHandler().removeCallbacks(monitor.foregroundTask);
            EduFramework.getUiHandler().postDelayed(monitor.foregroundTask, 1000);
        }
        for (AppLifeMonitor.IActivityLifeListener listener : monitor.activityLifeListeners) {
            listener.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement tests the new value. The foreground task is not removed here, so a start
        // followed by a stop within one second delivers onForeground and then onBackground.
        if (--monitor.startedActivityCount == 0) {
            EduFramework.getUiHandler().removeCallbacks(monitor.backgroundTask);
            EduFramework.getUiHandler().postDelayed(monitor.backgroundTask, 1000);
        }
        for (AppLifeMonitor.IActivityLifeListener listener : monitor.activityLifeListeners) {
            listener.onActivityStopped(activity);
        }
    }
}

package com.tencent.qapmsdk.common.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tencent.qapmsdk.base.meta.BaseInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for QAPM's lifecycle registry: hands the application's activity lifecycle to the
 * registered listeners; the app moves to the foreground with its first started activity and to
 * the background when the last one stops.
 */
public final class MonitorRegistry implements Application.ActivityLifecycleCallbacks {
    public static final MonitorRegistry instance = new MonitorRegistry();

    private final List<MonitorListener> listeners = new CopyOnWriteArrayList<>();
    private boolean registered;
    private int started;

    public synchronized void register(MonitorListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!registered && BaseInfo.app != null) {
            BaseInfo.app.registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (MonitorListener l : listeners) {
            l.onCreate(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (MonitorListener l : listeners) {
                l.onForeground(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (MonitorListener l : listeners) {
            l.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (MonitorListener l : listeners) {
            l.onStop(activity);
        }
        if (started > 0 && --started == 0) {
            for (MonitorListener l : listeners) {
                l.onBackground(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (MonitorListener l : listeners) {
            l.onDestroy(activity);
        }
    }
}

package com.tencent.tiny.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Tiny SDK's AppFrontBackHelper: tells a listener when the app goes to front or back. */
public final class AppFrontBackHelper {

    public interface IAppStatusListener {
        void onFront();

        void onBack();
    }

    private static final Map<IAppStatusListener, Application.ActivityLifecycleCallbacks> CALLBACKS = new HashMap<>();
    private static final Map<IAppStatusListener, Application> APPS = new HashMap<>();

    public static synchronized void register(Application app, final IAppStatusListener listener) {
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            private int started;

            public void onActivityStarted(Activity activity) {
                if (started++ == 0) {
                    listener.onFront();
                }
            }

            public void onActivityStopped(Activity activity) {
                if (--started == 0) {
                    listener.onBack();
                }
            }

            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        };
        app.registerActivityLifecycleCallbacks(callbacks);
        CALLBACKS.put(listener, callbacks);
        APPS.put(listener, app);
    }

    public static synchronized void unRegister(IAppStatusListener listener) {
        Application app = APPS.remove(listener);
        Application.ActivityLifecycleCallbacks callbacks = CALLBACKS.remove(listener);
        if (app != null) {
            app.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }
}

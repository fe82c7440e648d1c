/*
 * Lets callers hear when the app moves between foreground and background: track hooks a lifecycle
 * callbacks object built around the listener into the Application. LifecycleCallbacksAdapter
 * supplies empty bodies for every ActivityLifecycleCallbacks method, so a subclass overrides only
 * the events it counts.
 */
package com.tencent.k12.common.applife;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 跟踪应用的前后台切换：按启动中的Activity数目，从0到1为进入前台，从1到0为进入后台
 */
public class ApplicationStateTacker {

    /**
     * 0 前台，1 后台
     */
    static int appState = 0;

    public interface AppStateChangeListener {
        void appTurnIntoForeground();

        void appTurnIntoBackGround();
    }

    public static void track(Application application, AppStateChangeListener listener) {
        // A null application or listener registers nothing and reports no error.
        if (application == null || listener == null) {
            return;
        }
        // Each call registers a new callbacks object, and none is unregistered here.
        application.registerActivityLifecycleCallbacks(new AppStateAdapter(listener));
    }

    /**
     * 空实现的 ActivityLifecycleCallbacks，子类只覆盖关心的回调
     */
    public static class LifecycleCallbacksAdapter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}

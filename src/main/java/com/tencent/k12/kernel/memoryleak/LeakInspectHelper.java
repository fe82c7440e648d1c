/*
 * Debug aid that, once started, registers a lifecycle watcher on the Application. For each
 * destroyed activity the watcher keeps a weak reference, requests a GC on a sub thread after a
 * delay, and logs a warning with the class name if the activity is still reachable.
 */
package com.tencent.k12.kernel.memoryleak;

import android.app.Activity;
import android.app.Application;

import com.tencent.k12.common.applife.ApplicationStateTacker;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;

import java.lang.ref.WeakReference;

/**
 * 调试用的内存泄漏检查：Activity 销毁 10 秒并 GC 后仍未被回收，则记录为泄漏
 */
public class LeakInspectHelper {
    private static final String TAG = "LeakInspect";
    private static final long CHECK_DELAY_MS = 10 * 1000L;
    /**
     * Set after registration, so repeated calls add no more watchers. It is guarded by the
     * synchronized method.
     */
    private static boolean inspecting = false;

    public static synchronized void inspectMemoryLeak() {
        Application app = AppRunTime.getInstance().getApplication();
        // A null application leaves inspecting false, so a later call can try again.
        if (inspecting || app == null) {
            return;
        }
        inspecting = true;
        app.registerActivityLifecycleCallbacks(new DestroyWatcher());
        LogUtils.i(TAG, "start inspect memory leak");
    }

    private static class DestroyWatcher extends ApplicationStateTacker.LifecycleCallbacksAdapter {
        @Override
        public void onActivityDestroyed(Activity activity) {
            // Only a weak reference and the class name are captured, so the delayed check itself
            // does not keep the activity reachable.
            final WeakReference<Activity> ref = new WeakReference<>(activity);
            final String name = activity.getClass().getName();
            ThreadMgr.postToSubThread(new Runnable() {
                @Override
                public void run() {
                    // Runtime.gc only requests a collection, so a warning means the activity had
                    // not been collected 10 seconds after onDestroy.
                    Runtime.getRuntime().gc();
                    if (ref.get() != null) {
                        LogUtils.w(TAG, "activity leaked: " + name);
                    }
                }
            }, CHECK_DELAY_MS);
        }
    }
}

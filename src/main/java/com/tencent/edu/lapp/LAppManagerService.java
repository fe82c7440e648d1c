/*
 * Keeps the lapp managers for the process and relays host-activity events to them. getLAppManager
 * reuses one manager per lapp authority, while attachAndStart files a manager under its activity
 * and starts it. While any activity has managers on file, the service listens to activity
 * lifecycle events. It forwards resume, pause and destroy, plus results passed in by the activity,
 * to each manager of that activity.
 */
package com.tencent.edu.lapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;

import com.tencent.edu.framework.AppLifeMonitor;
import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.component.PersistentAppComponent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LAppManagerService extends PersistentAppComponent implements AppLifeMonitor.IActivityLifeListener {
    // we use host as app identifier
    private final Map<String, LAppManager> managers = new HashMap<>();
    // one activity can have multiple apps
    private SparseArray<Set<LAppManager>> managersByActivity = new SparseArray<>();

    public static LAppManagerService getInstance() {
        return EduFramework.getAppComponent(LAppManagerService.class);
    }

    public LAppManager getLAppManager(Uri uri) {

        String scheme = uri.getScheme();

        if (!"lapp".equals(uri.getScheme())) {
            if (scheme != null && scheme.startsWith("http")) {
                return new LAppManagerImpl(null);
            }
            throw new IllegalArgumentException("scheme error:" + uri);
        }

        // getAuthority keeps any port, so "demo:8080" and "demo" map to different managers.
        String host = uri.getAuthority();
        LAppManager appManager = managers.get(host);
        if (appManager == null) {
            appManager = new LAppManagerImpl(host);
            managers.put(host, appManager);
        }
        return appManager;
    }

    LAppManager attachAndStart(LAppManager appManager, Activity context, LAppView self, Uri uri) {
        // Registering before starting means the manager is already in its activity's set when
        // startApplication runs.
        registerManager(context, appManager);
        appManager.startApplication(context, self, uri);
        return appManager;
    }

    private void registerManager(Activity context, LAppManager appManager) {
        int count = managersByActivity.size();
        // The lifecycle listener is added only when the map goes from empty to one activity, so it
        // is registered once.
        if (count == 0) {
            EduFramework.getAppLifeMonitor().addActivityLifeListener(this);
        }

        // Activities are keyed by hashCode(), and an entry lasts from the first attachAndStart for
        // that activity until its destroy event.
        Set<LAppManager> set = managersByActivity.get(context.hashCode());
        if (set == null) {
            set = new HashSet<>();
            managersByActivity.put(context.hashCode(), set);
        }
        set.add(appManager);
    }


    private void unregisterActivity(Activity context) {
        managersByActivity.remove(context.hashCode());
        int size = managersByActivity.size();
        if (size == 0) {
            // RemoveLifeListenerTask is posted rather than run inline, so it executes after the
            // current callback returns.
            EduFramework.getUiHandler().post(new RemoveLifeListenerTask(this));
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        Set<LAppManager> appManagers = managersByActivity.get(activity.hashCode());
        if (appManagers == null) return;
        for (LAppManager appManager : appManagers) {
            appManager.onHostResume(activity);
        }
    }

    /**
     * This is not a lifecycle callback: AbstractLAppBrand calls it from its own onActivityResult.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Set<LAppManager> appManagers = managersByActivity.get(activity.hashCode());
        if (appManagers == null) return;
        for (LAppManager appManager : appManagers) {
            appManager.onHostResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Set<LAppManager> appManagers = managersByActivity.get(activity.hashCode());
        if (appManagers == null) return;
        for (LAppManager appManager : appManagers) {
            appManager.onHostPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Set<LAppManager> appManagers = managersByActivity.get(activity.hashCode());
        if (appManagers == null) return;
        // Managers receive the destroy event before the activity's entry is dropped. After that,
        // no further events reach them for this activity.
        for (LAppManager appManager : appManagers) {
            appManager.onHostDestroy(activity);
        }
        unregisterActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }


}

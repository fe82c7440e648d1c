/*
 * Holds at most one instance per AppComponent class, creating each lazily on first request. It
 * forwards app foreground and background events to every instance held. Instances live in a
 * concurrent map keyed by the requested class until destroyComponent removes them.
 */
package com.tencent.edu.framework.component;

import android.app.Application;

import androidx.annotation.NonNull;

import com.tencent.edu.framework.AppLifeMonitor;
import com.tencent.edu.utils.EduLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 提供App中SubComponent的全生命周期管理
 */
final public class ComponentManager implements AppLifeMonitor.IAppLifeListener {
    private static final String TAG = "edu_" + ComponentManager.class.getSimpleName();

    private final Application application;

    @NonNull
    private final Map<Class<? extends AppComponent>, AppComponent> components;

    public ComponentManager(Application application, AppLifeMonitor appLifeMonitor) {
        this.application = application;
        components = new ConcurrentHashMap<>();

        // From here on, every held component receives the app's foreground and background
        // callbacks.
        appLifeMonitor.addAppLifeListener(this);
    }

    @Override
    public void onBackground() {
        // Iterates a snapshot, so a component created or destroyed during a callback does not
        // change the set being notified.
        List<AppComponent> backgroundList = new ArrayList<>(components.values());
        for (AppComponent appComponent : backgroundList) {
            appComponent.onBackground();
        }
    }

    @Override
    public void onForeground() {
        List<AppComponent> backgroundList = new ArrayList<>(components.values());
        for (AppComponent appComponent : backgroundList) {
            appComponent.onForeground();
        }
    }

    @SuppressWarnings("unused")
    final void destroyComponent(AppComponent component) {
        if (!component.isDestroyBlocked()) {
            component.onDestroy();
            // Removal is keyed by the runtime class. This matches the key used in getAppComponent
            // because instances are made with cls.newInstance().
            components.remove(component.getClass());
        } else {
            EduLog.w(TAG, "component interrupt destroy!");
        }
    }

    @SuppressWarnings({"unchecked", "unused"})
    public <T extends AppComponent> T getAppComponent(@NonNull Class<T> cls) {
        T result = (T) components.get(cls);
        if (result == null) {
            // cls.getClass() is Class.class for every cls, so creating any component type takes
            // this one lock. The second get inside it keeps two racing callers from creating two
            // instances.
            synchronized (cls.getClass()) {
                result = (T) components.get(cls);

                if (result == null) {
                    result = (T) createInstance(cls);
                    components.put(cls, result);
                }
            }
        }
        return result;
    }

    private <T extends AppComponent> AppComponent createInstance(Class<T> cls) {
        EduLog.d(TAG, "createInstance:" + cls);
        try {
            AppComponent result = cls.newInstance();
            // cls needs an accessible no-argument constructor. onCreate runs before the instance
            // is stored, so if it or the constructor throws, nothing enters the map and the caller
            // gets an IllegalStateException.
            result.onCreate(application);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("createInstance error," + cls + " => " + e.getMessage());
        }
    }

}

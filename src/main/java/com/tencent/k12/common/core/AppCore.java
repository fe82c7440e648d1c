package com.tencent.k12.common.core;

import com.tencent.k12.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This is application core.
 */
public class AppCore {
    private static final String TAG = "AppCore";

    /**
     * A map that is a container of Managers instances.
     */
    private Map<Class<? extends AppMgrBase>, AppMgrBase> appMgrs = new LinkedHashMap<>();

    /**
     * Terminate all Managers' work, the last created first, so a manager can still use the ones it was built on.
     */
    public void onTerminate() {
        LogUtils.e(TAG, "AppCore -> Pre onTerminate");
        List<AppMgrBase> mgrs = new ArrayList<>(appMgrs.values());
        Collections.reverse(mgrs);
        for (AppMgrBase mgr : mgrs) {
            mgr.onTerminate();
        }
        // Cleared after termination, so later getAppMgr calls build new instances.
        appMgrs.clear();
        LogUtils.e(TAG, "AppCore -> After onTerminate");
    }

    /**
     * Get AppManager.
     *
     * @param clazz Class.
     * @param <T>   manager type.
     * @return result.
     */
    @SuppressWarnings("unchecked")
    public <T extends AppMgrBase> T getAppMgr(Class<T> clazz) {
        // Creates one instance per class through its no-arg constructor, without locking. If
        // creation fails, the error is printed, null is returned and nothing is cached, so the
        // next call tries again.
        AppMgrBase mgr = appMgrs.get(clazz);
        if (mgr == null) {
            try {
                mgr = clazz.newInstance();
                appMgrs.put(clazz, mgr);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }
        return (T) mgr;
    }
}

package com.tencent.k12.common.core;

import com.tencent.k12.kernel.AppRunTime;

/**
 * This class is a base manager.
 */
public abstract class AppMgrBase {

    protected AppMgrBase() {
    }

    /**
     * Get AppCore instance.
     *
     * @return AppCore.
     */
    public static AppCore getAppCore() {
        // Every manager is owned by the application's single AppCore, which is reached through
        // AppRunTime.
        return AppRunTime.getInstance().getK12Application().getAppCore();
    }

    /**
     * All childrens should be implement this method for cleaning task.
     */
    protected abstract void onTerminate();
}

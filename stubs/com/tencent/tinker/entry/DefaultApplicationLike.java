package com.tencent.tinker.entry;

import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.content.res.Resources;

/**
 * Stand-in for Tinker's DefaultApplicationLike: the application delegate that TinkerApplication
 * creates and hands its lifecycle calls to.
 */
public class DefaultApplicationLike {
    private final Application application;

    /**
     * Keeps only the application; Tinker's ApplicationLike also stores the flags, start times and
     * result intent.
     */
    public DefaultApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                  long applicationStartElapsedTime, long applicationStartMillisTime,
                                  Intent tinkerResultIntent) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public void onBaseContextAttached(Context base) {
    }

    public void onCreate() {
    }

    public void onTerminate() {
    }

    public void onLowMemory() {
    }

    public Resources getResources(Resources resources) {
        return resources;
    }
}

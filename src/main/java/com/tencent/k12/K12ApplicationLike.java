/*
 * Acts as the Tinker-loaded application delegate. On attach it installs MultiDex and then Tinker.
 * onCreate builds the AppCore, registers itself with AppRunTime, creates the KernelSetup and
 * starts kernels, and wraps the default uncaught-exception handler. Later lifecycle calls tear
 * down the app core, upload logs, release React Native state and broadcast low memory. The
 * resources are pinned to a font scale of 1.0.
 */
package com.tencent.k12;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.tencent.bugly.beta.Beta;
import com.tencent.k12.common.core.AppCore;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelSetup;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.module.reactnative.ReactNativeMgr;
import com.tencent.tinker.entry.DefaultApplicationLike;

import java.util.concurrent.TimeoutException;

public class K12ApplicationLike extends DefaultApplicationLike implements IK12Application {
    protected AppCore mAppCore;
    private KernelSetup mKernelSetup = null;

    public K12ApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                              long applicationStartElapsedTime, long applicationStartMillisTime,
                              Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed before Tinker, so classes in secondary dex files can load when the
        // later calls need them.
        MultiDex.install(base);
        // 安装tinker
        Beta.installTinker(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // mAppCore is set before this object is handed to AppRunTime, so getAppCore returns a
        // value once registration is done.
        mAppCore = new AppCore();
        AppRunTime.getInstance().setK12Application(this);
        mKernelSetup = new KernelSetup();

        Context con = getApplication().getApplicationContext();
        if (con instanceof Service) {
            Log.w("K12Application", "service start");
        } else {
            Log.w("K12Application", "app start");

            // Kernels start only in the branch where the application context is not a Service.
            mKernelSetup.StartupInitKernels(getApplication().getApplicationContext());
        }

        // The handler is installed last, wrapping whatever default handler is in place when
        // onCreate runs.
        setUncaughtExceptionHandler();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (mAppCore != null) {
            mAppCore.onTerminate();
        }
        LogUtils.logTestStop();
    }

    public void onStop() {
        // Log upload depends on the kernel flag, but the React Native instance manager is always
        // cleared.
        if (KernelUtil.getIsNeedUploadLog()) {
            LogUtils.uploadLog();
        }
        ReactNativeMgr.getInstance().clearReactInstanceManager();
    }

    public void onLowMemory() {
        super.onLowMemory();
        //内存低时通知程序的各个模块处理。
        EventMgr.getInstance().notify("ev_LowMemory", null);
    }

    public KernelSetup getKernelSetup() {
        return mKernelSetup;
    }

    public AppCore getAppCore() {
        return mAppCore;
    }

    @Override
    public Resources getResources(Resources resources) {
        Resources tempResources = super.getResources(resources);
        Configuration config = tempResources.getConfiguration();
        // This ignores the user's system font size; for example, a scale of 1.3 is reset to 1.0
        // and applied to these resources before they are returned.
        if (config.fontScale != 1.0f) {
            //非默认值
            config.fontScale = 1.0f;
            tempResources.updateConfiguration(config, tempResources.getDisplayMetrics());
        }
        return tempResources;
    }

    @Override
    public Context getApplicationContext() {
        return getApplication().getApplicationContext();
    }

    @Override
    public String getString(int resId) {
        return getApplication().getString(resId);
    }

    private void setUncaughtExceptionHandler() {
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Only a TimeoutException on the thread named FinalizerWatchdogDaemon is dropped;
                // every other crash goes to the handler that was the default before.
                if (!(t.getName().equals("FinalizerWatchdogDaemon") && e instanceof TimeoutException)) {
                    defaultUncaughtExceptionHandler.uncaughtException(t, e);
                }
            }
        });
    }
}

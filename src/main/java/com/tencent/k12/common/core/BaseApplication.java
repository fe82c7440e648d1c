/*
 * Android application base that creates an AppCore when the process starts, passes the terminate
 * callback on to it, and broadcasts low memory through EventMgr as "ev_LowMemory" with no payload.
 */
package com.tencent.k12.common.core;

import android.app.Application;

import com.tencent.k12.common.event.EventMgr;

/**
 * Title：    BaseApplication
 * <p/>
 * Description：   定义 Application 应有的函数接口
 * <p/>
 */
public class BaseApplication extends Application {

    protected AppCore mAppCore;

    public BaseApplication() {}

    /**
     * 获取 AppCore 实例的普通方法，注意不是单例。
     */
    public AppCore getAppCore() {
        return mAppCore;
    }

    /**
     * 创建 AppCore 实例
     */
    @Override
    public void onCreate() {
        super.onCreate();

        mAppCore = new AppCore();
    }

    /**
     * 通知 AppCore 应用即将终止
     */
    @Override
    public void onTerminate() {
        super.onTerminate();

        // mAppCore stays null until onCreate runs, so this check keeps onTerminate from failing if
        // onCreate never ran.
        if (mAppCore != null) {
            mAppCore.onTerminate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        EventMgr.getInstance().notify("ev_LowMemory", null);
    }

    public void onStop() {
    }
}

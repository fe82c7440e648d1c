package com.tencent.base;

import android.app.Application;

/**
 * Stand-in for the WNS base library's BaseApplication: the application base class. It hands its
 * context to Global, as the library does, so Global works before WnsClientWrapper inits it.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Global.setContext(this);
    }
}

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
        // the web servers' stand-in is up before the app calls them, as real servers are
        com.tencent.k12stub.server.StubWeb.start();
        Global.setContext(this);
    }
}

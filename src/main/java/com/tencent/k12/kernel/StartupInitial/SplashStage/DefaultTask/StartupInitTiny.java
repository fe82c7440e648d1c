/*
 * Startup step that initialises the Tiny push channel with the application context from
 * AppRunTime, then signals completion.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.DefaultTask;

import android.content.Context;

import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.StartupInitial.StartupInitialBase;
import com.tencent.k12.module.push.tinypush.TinyChannelMgr;

public class StartupInitTiny extends StartupInitialBase {
    public StartupInitTiny() {
        moduleName = "StartupInitTiny";
    }

    @Override
    protected void onInitialize(Context context) {
        // The application context is used instead of the context passed to onInitialize.
        TinyChannelMgr.getInstance().initTiny(AppRunTime.getInstance().getApplication().getApplicationContext());
        notifyEndEvent();
    }
}

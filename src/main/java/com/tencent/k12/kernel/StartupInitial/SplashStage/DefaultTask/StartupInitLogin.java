/*
 * Startup step that loads the WNS client configuration and initialises web login. It also obtains
 * the KickOutLogin singleton so it exists, then signals completion.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.DefaultTask;

import android.content.Context;

import com.tencent.k12.kernel.StartupInitial.StartupInitialBase;
import com.tencent.k12.kernel.login.action.KickOutLogin;
import com.tencent.k12.kernel.protocol.WnsClientWrapper;
import com.tencent.k12.module.webapi.WebLogin;

public class StartupInitLogin extends StartupInitialBase {
    public StartupInitLogin() {
        moduleName = "StartupInitLogin";
    }

    @Override
    protected void onInitialize(Context context) {
        WnsClientWrapper.getInstance().initWnsConfig_2(context);
        WebLogin.init();
        // Called only for its side effect of obtaining the instance; the returned object is
        // discarded.
        KickOutLogin.getInstance();
        notifyEndEvent();
    }
}

/*
 * Startup step that starts the kernel extension manager and the OED push service. It then copies
 * debug environment settings from shared preferences into the static KernelConfig.DebugConfig
 * fields and signals completion.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.DefaultTask;

import android.content.Context;

import com.tencent.k12.common.AppSharedPreferences;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.StartupInitial.StartupInitialBase;
import com.tencent.k12.module.external.KernelExtMgr;
import com.tencent.k12.module.push.OEDPush.OEDPushMgr;

public class StartupInitPush extends StartupInitialBase {
    public StartupInitPush() {
        moduleName = "StartupInitPush";
    }

    @Override
    protected void onInitialize(Context context) {
        LogUtils.i("StartupInitPush", "StartupInitPush StartupInitPush");
        KernelExtMgr.getInstance().start();
        // Uses the application context from AppRunTime rather than the context passed to
        // onInitialize.
        OEDPushMgr.startOEDPushService(AppRunTime.getInstance().getApplication().getApplicationContext());
        // Each run of this step overwrites these static flags with the values currently stored in
        // preferences.
        KernelConfig.DebugConfig.noHostEnv = AppSharedPreferences.get().getNoHostEnv();
        KernelConfig.DebugConfig.webSocketEnv = AppSharedPreferences.get().getWebSocketEnv();
        KernelConfig.DebugConfig.serverlessEnv = AppSharedPreferences.get().getEnv("serverless_env_1");
        notifyEndEvent();
    }
}

/*
 * Drives kernel start-up in stages through StartupInitialController. StartupInitKernels stores the
 * Context, registers network state, creates the notification channel, initializes components and
 * the controller, and then runs the prepare stage. SplashInitKernels and initKernelsInHome run the
 * later stages. The stored context is the shared state: the splash and home methods do nothing
 * until StartupInitKernels has set it. The prepare stage is skipped while the application reports
 * that privacy has not been agreed.
 */
package com.tencent.k12.kernel;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.tencent.edu.framework.net.NetUtils;
import com.tencent.edu.webview.EduWebView;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.DeviceInfo;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.StartupInitial.StartupInitialController;
import com.tencent.k12.kernel.component.EduComponentInitHelper;
import com.tencent.k12.module.notify.BaseNotificationManager;

public class KernelSetup {
    Context context = null;

    public void StartupInitKernels(Context context) {
        // Must be set first, because the later stage methods return early while it is null.
        this.context = context;
        // getApplication returns null unless setK12Application has already been called on
        // AppRunTime, so that call must come before this one.
        Application app = AppRunTime.getInstance().getApplication();

        registerNetworkState();

        BaseNotificationManager.createChannel(context);

        EduComponentInitHelper.initComponent(app);

        StartupInitialController.getInstance(context).initController();
        initPrepareStage();

    }

    /**
     * Does nothing while privacy is not agreed; it uses the context that StartupInitKernels
     * stored.
     */
    public void initPrepareStage() {
        if (!AppRunTime.getInstance().getK12Application().isAgreePrivacy()) {
            return;
        }

        StartupInitialController.getInstance(context).doStartupInitPrepareStage();
    }

    public void SplashInitKernels() {
        if (context == null) {
            return;
        }

        StartupInitialController.getInstance(context).doStartupInitSplashStage();

        logDeviceInfo();
        // Device info is logged on the calling thread; the remaining work runs on a sub thread
        // through KernelSetupRunnable, which receives this instance.
        ThreadMgr.postToSubThread(new KernelSetupRunnable(this));
    }

    public void initKernelsInHome() {
        if (context == null) {
            return;
        }
        StartupInitialController.getInstance(context).doStartupInitHomeStage();
    }

    private void logDeviceInfo() {
        Context context = AppRunTime.getInstance().getApplication().getApplicationContext();
        LogUtils.k("k12", "Build.MODEL: %s", DeviceInfo.getModel());
        LogUtils.k("k12", "Build.BRAND: %s", DeviceInfo.getBrand());
        LogUtils.k("k12", "Build.TIME: %d", Build.TIME);
        LogUtils.k("k12", "Build.DEVICE: %s", Build.DEVICE);
        LogUtils.k("k12", "Build.VERSION.SDK_INT: %d", Build.VERSION.SDK_INT);
        LogUtils.k("k12", "Build.VERSION.RELEASE: %s", DeviceInfo.getVersionRelease());
        LogUtils.k("k12", "VersionUtils.getVersionCode: %d", VersionUtils.getVersionCode());
        LogUtils.k("k12", "VersionUtils.getVersionName: %s", VersionUtils.getVersionName());
        // Logs -1 when no application context is available.
        LogUtils.k("k12", "NetUtils.getNetworkType: %d", null != context ? NetUtils.getNetworkType(context) : -1);
        LogUtils.k("k12", "X5 version: %d", EduWebView.getTbsCoreVersion(context));
        LogUtils.k("k12", "TBS sdk version: %d", EduWebView.getTbsSDKVersion(context));
    }

    private void registerNetworkState() {
        // Network state is registered only on API level 26 and later; on older devices this method
        // does nothing.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NetworkState.register(context);
    }
}

/*
 * Application subclass that sets up shared objects in every process and runs full startup only in
 * the main process. onCreate creates the AppCore, registers itself with AppRunTime and builds a
 * KernelSetup in every process. It then branches: a Service context or the process named
 * "com.tencent.k12:cocos" only logs, while the main process stamps TinyService.openStartTime,
 * loads the three consent flags and starts the kernels. Every process then installs the filtering
 * crash handler.
 */
package com.tencent.k12;

import android.app.Service;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.tencent.base.BaseApplication;
import com.tencent.k12.common.core.AppCore;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.storage.CommonSharedPreferences;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.KernelSetup;
import com.tencent.k12.module.push.tinypush.TinyService;

/**
 * K12应用的主application，负责整个工程的一些操作
 */
public class K12Application extends BaseApplication {

    //appCore
    protected AppCore appCore;
    //内核的初始化与还原
    private KernelSetup kernelSetup = null;
    //SP记录是否同意了隐私政策
    private boolean agreePrivacy = false;
    //SP记录是否同意协议，是否已满13岁
    private boolean satisfyTeen = false;
    //SP记录是否同意了儿童隐私政策
    private boolean agreeChildPrivacy = false;

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex is installed in every process, since each process creates its own Application,
        // and before onCreate so classes in secondary dex files are loadable there.
        super.attachBaseContext(base);
        //主进程及子进程都要加载
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化AppCore
        appCore = new AppCore();
        // Registration and the KernelSetup object happen in every process, but only the
        // main-process branch below starts the kernels.
        AppRunTime.getInstance().setK12Application(this);
        kernelSetup = new KernelSetup();

        //Service的上下文，不做初始化操作
        if (getApplicationContext() instanceof Service) {
            Log.w("K12Application", "service start");
        } else if ("com.tencent.k12:cocos".equals(MiscUtils.getCurrentProcessName(getApplicationContext()))) {
            //Cocos进程，不做初始化操作
            Log.w("K12Application", "cocos application start");

        } else {
            //主进程，进行初始化操作
            Log.w("K12Application", "app start");
            TinyService.openStartTime = System.currentTimeMillis();
            //获取保存的SP里面的同意还是不同意隐私政策的标识
            agreePrivacy = CommonSharedPreferences.getInstance().getBooleanValue("show_privacy_dialog_5.8", false);
            // Each flag falls back to false when its key was never stored, so with no stored
            // consent all three read false; outside the main process they also stay false.
            satisfyTeen = CommonSharedPreferences.getInstance().getBooleanValue("show_verify_dialog_5.8", false);
            //获取保存的SP里面的同意还是不同意儿童隐私政策的标识
            agreeChildPrivacy = CommonSharedPreferences.getInstance().getBooleanValue("show_child_privacy_dialog_5.8", false);

            //内核初始化并还原
            kernelSetup.StartupInitKernels(getApplicationContext());

        }
        //设置异常捕获
        setupUncaughtExceptionHandler();

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (appCore != null) {
            appCore.onTerminate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The event carries a null payload, so listeners can only react to the notification
        // itself.
        EventMgr.getInstance().notify("ev_LowMemory", null);
    }

    /**
     * 获取内核的管理类
     */
    public KernelSetup getKernelSetup() {
        return kernelSetup;
    }

    public void onStop() {

    }

    public AppCore getAppCore() {
        return appCore;
    }


    /**
     * 固定APP字体大小，不跟随手机设置的字体缩放
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // With a system font scale of, say, 1.3 the configuration is reset to 1 and pushed back,
        // so sp text renders unscaled; when it is already 1 nothing is updated.
        if (config.fontScale != 1) {
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    private void setupUncaughtExceptionHandler() {
        // The previous default handler is kept and wrapped, so the filter drops its known cases
        // and passes everything else on to it.
        Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionFilter(this, currentHandler));

    }

    public boolean isAgreePrivacy() {
        return agreePrivacy;
    }

    /**
     * These setters change only the in-memory fields; nothing here writes the value back to
     * CommonSharedPreferences.
     */
    public void setAgreePrivacy(boolean agreePrivacy) {
        this.agreePrivacy = agreePrivacy;
    }

    public boolean isSatisfyTeen() {
        return satisfyTeen;
    }

    public void setSatisfyTeen(boolean satisfyTeen) {
        this.satisfyTeen = satisfyTeen;
    }

    public boolean isAgreeChildPrivacy() {
        return agreeChildPrivacy;
    }

    public void setAgreeChildPrivacy(boolean agreeChildPrivacy) {
        this.agreeChildPrivacy = agreeChildPrivacy;
    }
}

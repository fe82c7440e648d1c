/*
 * Starts web-kernel initialisation without blocking the splash stage: it registers a download
 * listener, posts the init work to a worker thread and reports this task finished at once.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import android.content.Context;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.smtt.sdk.QbSdk;

/**
 * 初始化 X5 内核. 初始化在子线程进行，本任务不等待其完成.
 */
public class StartupInitQbSdk extends StartupInitInSplashBase {
    public StartupInitQbSdk() {
        moduleName = "StartupInitQbSdk";
    }

    @Override
    protected void onInitialize(Context context) {
        QbSdk.setTbsListener(new TbsDownloadListener(this));
        // The application context is passed, so the background init does not hold a reference to
        // an activity.
        ThreadMgr.postToSubThread(new X5InitTask(this, context.getApplicationContext(), new QbSdkInitCallback(this)));
        // Called right after posting, so the startup sequence moves on before init completes.
        notifyEndEvent();
    }
}

/*
 * Takes the result of the package-info request started by LAppManagerImpl.initInBackground and
 * writes it back into that manager's fields. On success it stores the info, creates and registers
 * a runtime for the engine protocol, and starts that runtime's background init. It then runs any
 * launch that startApplication deferred.
 */
package com.tencent.edu.lapp;

import android.app.Application;

import com.tencent.edu.lapp.pm.LAppPackageInfo;
import com.tencent.edu.lapp.pm.LAppPackageManager;
import com.tencent.edu.lapp.runtime.LAppRuntime;
import com.tencent.edu.lapp.runtime.LAppRuntimeFactory;
import com.tencent.edu.utils.EduLog;

/**
 * 包信息加载完成后初始化执行环境，并执行挂起的启动任务
 */
class PackageInfoLoadListener implements LAppPackageManager.ILoadPacketInfoListener {
    final LAppManagerImpl outer;
    final Application application;

    PackageInfoLoadListener(LAppManagerImpl outer, Application application) {
        this.outer = outer;
        this.application = application;
    }

    @Override
    public void onProgress(long offset, long total) {
    }

    @Override
    public void onFinish(LAppPackageInfo info) {
        // Cleared before the null check, so a failed load lets the next initInBackground call
        // retry.
        outer.loading = false;
        if (info == null) {
            EduLog.e("edu_LAppManagerImpl", "packageInfo is null, bid:" + outer.bundleId);
            // On failure needStartApplication and pendingStartTask are left as they are.
            return;
        }
        EduLog.i("edu_LAppManagerImpl", "getLappPackageInfo onFinish：" + info);
        outer.packageInfo = info;
        LAppRuntime runtime = LAppRuntimeFactory.getInstance().get(application, info);
        if (runtime != null) {
            runtime.setPageStatusListener(outer); // 接受路由消息
            // This is the same map startApplicationInternal reads, so the deferred launch reuses
            // this runtime.
            outer.runtimes.put(outer.packageInfo.getEngineProtocol(), runtime);
            runtime.initInBackground(); // 提前初始化路由
        }

        EduLog.i("edu_LAppManagerImpl", "getLappPackageInfo mNeedStartApplication：" + outer.needStartApplication);
        if (outer.needStartApplication) { // 如果有页面请求加载，那么自动唤醒加载逻辑
            // The flag is cleared before the task runs; the task runs synchronously here.
            outer.needStartApplication = false;
            if (outer.pendingStartTask != null) {
                outer.pendingStartTask.run();
                outer.pendingStartTask = null;
            }
        }
    }
}

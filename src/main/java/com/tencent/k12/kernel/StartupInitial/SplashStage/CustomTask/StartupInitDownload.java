/*
 * Gives the permission checker the application context, initializes the download wrapper and then
 * signals completion, in that order.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

import android.content.Context;

import com.tencent.edu.download.permission.PermissionCheckUtil;
import com.tencent.k12.module.download.DownloadWrapper;

public class StartupInitDownload extends StartupInitInSplashBase {
    @Override
    protected void onInitialize(Context context) {
        PermissionCheckUtil.setAppContext(context.getApplicationContext());
        DownloadWrapper.getInstance().initialize(); // 下载模块初始化
        notifyEndEvent();
    }
}

/*
 * Handles crash callbacks from the crash reporting SDK. On the first saved crash it queues a crash
 * flag, logs the crash type, stack trace and web view core versions, then calls finishAll on the
 * application life object; later crashes skip all of that. The extra message it supplies is the
 * activity stack string, and the extra binary data is an empty array.
 */
package com.tencent.k12.kernel.report;

import android.content.Context;

import com.tencent.edu.webview.EduWebView;
import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.k12.common.applife.ApplicationLife;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.UserDB;

final class CrashSaveListener implements CrashHandleListener {

    final Context context;
    /**
     * Set once the first crash has been handled; it is read and written only inside the
     * synchronized block below.
     */
    boolean crashHandled;

    CrashSaveListener(Context context) {
        this.context = context;
        crashHandled = false;
    }

    @Override
    public byte[] getCrashExtraData(boolean isNativeCrashed, String crashType, String errorMessage, String stackTrace, int lineNumber, long crTime) {
        return new byte[0];
    }

    // 只处理第一次崩溃：记录崩溃标记和日志，然后关闭所有界面
    @Override
    public boolean onCrashSaving(boolean isNativeCrashed, String crashType, String errorMessage, String stackTrace, int lineNumber, long crTime, String logPath, String eupVersion, String crid, String crUid) {
        // Locking on this listener makes a second crashing thread wait, then see crashHandled true
        // and return at once; both paths return true.
        synchronized (this) {
            if (crashHandled) {
                return true;
            }

            UserDB.writeUserValueAsync(null, "crash", "1");

            LogUtils.v("Crash", "详细信息:%s", crashType);
            LogUtils.v("Crash", stackTrace);
            LogUtils.v("Crash", "X5 version: %d, tbs sdk version: %d", EduWebView.getTbsCoreVersion(context), EduWebView.getTbsSDKVersion(context));

            crashHandled = true;
            AppRunTime.getInstance().getAppLife().finishAll();
            return true;
        }
    }

    @Override
    public void onCrashHandleStart(boolean isNativeCrashed) {

    }

    @Override
    public boolean onCrashHandleEnd(boolean isNativeCrashed) {
        return true;
    }

    @Override
    public String getCrashExtraMessage(boolean isNativeCrashed, String crashType, String errorMessage, String stackTrace, int lineNumber, long crTime) {
        ApplicationLife appLife = AppRunTime.getInstance().getAppLife();
        if (null == appLife) {
            return null;
        }
        return appLife.getActivityStackTraceString();
    }

}

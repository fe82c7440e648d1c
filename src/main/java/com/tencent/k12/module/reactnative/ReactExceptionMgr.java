/*
 * Static helpers behind ReactExceptionHandler. reportException sends one real-time custom report
 * containing the app version, time, device info, sanitized message and stack, bundle version and
 * thread name. It then flushes buffered events and passes the exception, wrapped in
 * ReactNativeCatchException, to the crash reporter as a caught exception, with the bundle version
 * as extra text. restartApp relaunches the splash screen in a fresh task and exits the process.
 */
package com.tencent.k12.module.reactnative;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.beacon.event.UserAction;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.activity.SplashActivity;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Js异常处理器
 */
public class ReactExceptionMgr {
    private static final String TAG = "ReactExceptionMgr";

    /**
     * 重启app
     */
    static void restartApp() {
        // Does nothing when there is no current activity, so in that case the process is neither
        // restarted nor exited.
        Activity activity = AppRunTime.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent splashIntent = new Intent(activity, SplashActivity.class);
            // makeRestartActivityTask builds an intent that clears the existing task and starts
            // the splash activity as its new root. It is started before exitAppProcress so the
            // relaunch is already requested when the process ends.
            Intent restartIntent = Intent.makeRestartActivityTask(splashIntent.getComponent());
            activity.startActivity(restartIntent);
            LogUtils.i(TAG, "restartApp: " + "app将会重启, currentActivity:%s ", activity.toString());
            MiscUtils.exitAppProcress();
        }
    }

    /**
     * 上报异常
     */
    static void reportException(Exception e) {
        String appName = "k12.android";
        String appVersion = SettingUtil.getAppVersion(AppRunTime.getInstance().getApplication());
        String currentTime = getCurrentTime();
        String deviceInfo = Utils.getDeviceInfo();
        // The message and the stack both go through sanitizeMessage before becoming report
        // parameters.
        String errorTypeMessage = sanitizeMessage(e.toString());
        String errorStack = sanitizeMessage(Log.getStackTraceString(e));
        String rnBundleVersion = String.valueOf(ReactNativeMgr.getInstance().getCurrentVersion());
        String threadName = getThreadName();
        Report.customDataBulider().addParam("appName", appName).addParam("appVersion", appVersion)
                .addParam("crashTime", currentTime).addParam("deviceInfo", deviceInfo).addParam
                ("errorTypeMsg", errorTypeMessage).addParam("errorStack", errorStack)
                .addParam("rnBundleVersion", rnBundleVersion)
                .addParam("threadName", threadName)
                .setIsRealTime(true).submit("rn_exception_handler");
        // Writes pending events to storage right away, because the handler can end the process
        // soon after this call returns.
        UserAction.flushObjectsToDB(true);

        /**
         * bugly上报异常
         */
        ReactNativeCatchException catchException = new ReactNativeCatchException("rn_exception_handler", e);
        String extraMsg = "rnBundleVersion:" + rnBundleVersion;
        com.tencent.feedback.eup.CrashReport.handleCatchException(Thread.currentThread(), catchException, extraMsg,
                null);
    }

    /**
     * Replaces each @, $, ', " and : with a dot, and each newline or tab with a dash. For example,
     * Error: bad "x" followed by newline, tab and "at f" becomes Error. bad .x.--at f, so every
     * stack frame line turns into "--at ...".
     */
    private static String sanitizeMessage(String message) {
        message = message.replaceAll("[@\\$'\":]", ".");
        message = message.replaceAll("[\n\t]", "-");
        return message;
    }

    /**
     * Scans the running processes for this pid and returns null when none matches.
     */
    private static String getProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) AppRunTime.getInstance().getApplication().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    private static String getThreadName() {
        Thread current = Thread.currentThread();
        return current.getName();
    }

    /**
     * A new formatter on each call, formatting the current moment in the default time zone as
     * year-month-day and 24-hour time to the second.
     */
    private static String getCurrentTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return df.format(curDate);
    }

    static class ReactNativeCatchException extends Exception {
        public ReactNativeCatchException(String log, Exception originException) {
            super(log, originException);
        }
    }
}
